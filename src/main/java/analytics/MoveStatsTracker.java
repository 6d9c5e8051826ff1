/*
 * Counts onMove and onEvent calls and passes touches to its own TouchTracker; PingbackUrlBuilder
 * reads all three through the getters. The bucket and event arguments are not read, and reset
 * zeros the counters and the touch data.
 */
package analytics;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

/**
 * this tracker counts events and moves and keeps touch data, ready for
 * pingback
 */
public class MoveStatsTracker implements Resettable {
	private int eventCount = 0;
	private int moveCount = 0;
	private TouchTracker touchTracker = new TouchTracker();

	public void recordTouch(Context context, MotionEvent event) {
		if (event != null) {
			touchTracker.recordTouch(context, event);
		}
	}

	public void onMove(ValueBucket bucket) {
		moveCount++;
	}

	public void onEvent(PromoterEvent event) {
		eventCount++;
	}

	public TouchTracker getTouchTracker() {
		// Logs the move-event count on every call.
		Log.i("statistics", "Pingback model touchMove num is -------------->>>>>>>>>>>> "+touchTracker.downX);
		return touchTracker;
	}

	public int getEventCount() {
		return eventCount;
	}

	public int getMoveCount() {
		return moveCount;
	}

	@Override
	public void reset() {
		touchTracker.reset();
		moveCount = 0;
		eventCount = 0;
	}
}
