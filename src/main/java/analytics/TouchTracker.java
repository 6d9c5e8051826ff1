package analytics;

import android.content.Context;
import android.view.MotionEvent;

/**
 * downX counts ACTION_MOVE events and downY counts ACTION_UP events; they are not coordinates.
 */
public class TouchTracker {
	private long touchStartTime = 0;
	int downX = 0;// number of action_move events
	int downY = 0;// number of action_up events
	int upX = 0;// get by action_up event
	int upY = 0;
	int pressX = 0;// set as action_down data
	int pressY = 0;
	int sumX = 0;// set as action_move data, all X summary
	int sumY = 0;
	long pressDuration = 0;

	public void recordTouch(Context context, MotionEvent event) {
		if (event != null) {
			// getAction() keeps the pointer index bits, so secondary pointer events match no case
			// and are ignored.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressX = toDp(context, event.getX());
				pressY = toDp(context, event.getY());
				touchStartTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				upX = toDp(context, event.getX());
				upY = toDp(context, event.getY());
				// This is in milliseconds. An ACTION_UP with no earlier ACTION_DOWN measures from
				// 0.
				pressDuration = System.currentTimeMillis() - touchStartTime;
				downY++;
				break;
			case MotionEvent.ACTION_MOVE:
				downX++;
				sumX += toDp(context, event.getX());
				sumY += toDp(context, event.getY());
				break;
			}
		}
	}

	/** NOTE：please invoke after get its value */
	public int averageX() {
		// The average is stored back into sumX, so a second call divides again. For example, sumX
		// 300 and 3 moves give 100, then 33.
		if (downX != 0) {
			sumX = sumX / downX;
		} else {
			sumX = pressX;
		}
		return sumX;
	}

	/** NOTE：please invoke after get its value */
	public int averageY() {
		if (downX != 0) {
			sumY = sumY / downX;
		} else {
			sumY = pressY;
		}
		return sumY;
	}

	public void reset() {
		touchStartTime = 0;
		downX = 0;
		downY = 0;
		upX = 0;
		upY = 0;
		pressX = 0;
		pressY = 0;
		sumX = 0;
		sumY = 0;
		pressDuration = 0;
	}

	// convert a pixel value to dp on screen
	private static int toDp(Context context, float value) {
		// A null context gives 0.
		int newValue = 0;
		if (context != null) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// This rounds to nearest, so 301 px at density 2.0 gives 151.
			newValue = (int) (value / scale + 0.5f);
		}
		return newValue;
	}
}
