package analytics;

import android.view.View;

import com.hj.adwall.ADWallActivity;

/**
 * A tap on a bubble: plays its click animation, which then asks the ui handler to open the
 * app's info dialog.
 */
public class AdItemClickListener implements View.OnClickListener {
	final ADWallActivity activity;

	public AdItemClickListener(ADWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v instanceof BubbleView) || !(v.getTag() instanceof Integer)) {
			return;
		}
		BubbleView bubble = (BubbleView) v;
		AdEntry item = bubble.getADItem();
		if (ADWallActivity.isEnabled() && item != null) {
			DumpUploader.upload(activity, BiEvents.EVENT_ADWALL_BUBBLE_CLICK,
					ADWallActivity.getAdClickParams(activity, item));
		}
		bubble.playClickAnimation(ADWallActivity.getUiHandler(activity), (Integer) v.getTag());
	}
}
