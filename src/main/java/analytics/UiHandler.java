package analytics;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hj.adwall.ADWallActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handles a tapped bubble of the ad wall (message 0, or 105 after the bubble's click animation;
 * arg1 is the bubble's index): restores the bubble and opens the app's info dialog.
 */
public class UiHandler extends Handler {
	public static final int MSG_CLICK_ANIMATION_DONE = 105;

	private final WeakReference<ADWallActivity> activityRef;

	public UiHandler(ADWallActivity activity) {
		activityRef = new WeakReference<ADWallActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ADWallActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		List items = ADWallActivity.getAdItems(activity);
		int index = msg.arg1;
		if (items == null || index < 0 || index >= items.size()) {
			return;
		}
		AdEntry item = (AdEntry) items.get(index);

		if (msg.what == MSG_CLICK_ANIMATION_DONE) {
			// the click animation replaced the icon: put the bubble back as it was
			BubbleView bubble = item.getCallback();
			if (bubble != null) {
				bubble.setADItem(item);
				if (bubble.getIconView() != null) {
					bubble.getIconView().setVisibility(View.VISIBLE);
				}
			}
		}

		ADWallActivity.AppInfoDialog dialog = ADWallActivity.getAppInfoDialog(activity);
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = ADWallActivity.setAppInfoDialog(activity, activity.new AppInfoDialog(activity, item));
		dialog.show();
	}
}
