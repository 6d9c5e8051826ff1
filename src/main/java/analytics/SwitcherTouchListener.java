/*
 * Feeds every touch on the handle to the panel's gesture detector, and returns false so the
 * handle's click listener still fires.
 */
package analytics;

import android.view.MotionEvent;
import android.view.View;

class SwitcherTouchListener implements View.OnTouchListener {

	SwitcherTouchListener(final SlidingPanel panel) {
		this.panel = panel;
	}

	final SlidingPanel panel;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		panel.gestureDetector.onTouchEvent(event);
		return false;
	}

}
