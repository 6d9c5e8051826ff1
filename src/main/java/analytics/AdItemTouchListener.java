package analytics;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.hj.adwall.ADWallActivity;

/**
 * Presses a bubble down while it is touched and lets it up again; the tap itself is left to
 * the click listener.
 */
public class AdItemTouchListener implements View.OnTouchListener {
	final ADWallActivity activity;

	public AdItemTouchListener(ADWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!(v instanceof BubbleView)) {
			return false;
		}
		AdEntry item = ((BubbleView) v).getADItem();
		if (item == null) {
			return false;
		}
		Animation animation = null;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				animation = item.getShowAnimation();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				animation = item.getExitAnimation();
				break;
		}
		if (animation != null) {
			v.startAnimation(animation);
		}
		return false;
	}
}
