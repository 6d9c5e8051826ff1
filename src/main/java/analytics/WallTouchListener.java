/*
 * Switches the wall image to the pressed resource on ACTION_DOWN and back to the normal one on
 * ACTION_UP, each only when the needed id is not -1.
 */
package analytics;

import android.view.MotionEvent;
import android.view.View;

class WallTouchListener implements View.OnTouchListener {

	WallTouchListener(final AppWallView wall) {
		this.wall = wall;
	}

	final AppWallView wall;

	@Override
	public boolean onTouch(final View arg0, final MotionEvent event) {
		final boolean hasTouch = wall.wallTouchImageRes != -1;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (hasTouch) {
				wall.wallImage.setImageResource(wall.wallTouchImageRes);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (hasTouch && wall.wallImageRes != -1) {
				wall.wallImage.setImageResource(wall.wallImageRes);
			}
			break;
		}

		// Returning false leaves the event unconsumed, so WallOpenClickListener still receives the
		// tap.
		return false;
	}

}
