package analytics;

import android.app.Activity;

/**
 * Loads the bind-install offer from the launch screen: the first time, or whenever the given
 * check says it is ready (see {@link BindInstallHelper#showFirstTimeBindInstall}).
 */
public class SplashLoader {

	private SplashLoader() {
	}

	public static void load(Activity activity, final ReadyCheck check) {
		BindInstallCondition condition = null;
		if (check != null) {
			condition = new BindInstallCondition() {
				@Override
				public boolean shouldBind() {
					return check.isReady();
				}
			};
		}
		BindInstallHelper.showFirstTimeBindInstall(activity, condition);
	}
}
