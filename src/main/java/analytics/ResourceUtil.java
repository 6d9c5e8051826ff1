package analytics;

import android.content.Context;

/**
 * Looks the e-wall's resources up by name (the app's resources, through ConfigManager's
 * context); 0 when missing.
 */
public class ResourceUtil {

	private ResourceUtil() {
	}

	private static int lookup(String type, String name) {
		Context context = ConfigManager.getInstance().getContext();
		if (context == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(String name) {
		return lookup("id", name);
	}

	public static int getLayoutId(String name) {
		return lookup("layout", name);
	}

	public static int getDrawableId(String name) {
		return lookup("drawable", name);
	}

	public static int getDimenId(String name) {
		return lookup("dimen", name);
	}
}
