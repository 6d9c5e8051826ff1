/*
 * Keeps a TouchTracker, session times in epoch seconds and the last touch-up point, which
 * ExtendedPingbackBuilder reads. handleEvent sets the start only on typeStart with actionDown, and
 * sets the end and last point only on typeMove with actionRelease; it ignores other pairs.
 */
package analytics;

import android.content.Context;
import android.view.MotionEvent;

/**
 * this tracker records the session start and end time, and the last touching
 * point
 */
public class SessionTracker implements Resettable {
	// the record of last point
	private int lastX;
	private int lastY;
	private long startTime = 0;
	private long endTime = 0;
	private TouchTracker touchTracker = new TouchTracker();

	public void recordTouch(Context context, MotionEvent event) {
		if (event != null) {
			touchTracker.recordTouch(context, event);
		}
	}

	public void handleEvent(StatusEvent se) {
		switch (se.type) {
		case StatusEvent.StatusEventConstants.typeStart:
			if (se.action == StatusEvent.StatusEventConstants.actionDown) {
				startTime = System.currentTimeMillis() / 1000;
			}
			break;
		case StatusEvent.StatusEventConstants.typeMove:
			// Copies the point of the latest ACTION_UP, in dp, seen by recordTouch, so touches
			// must be recorded before the release event.
			if (se.action == StatusEvent.StatusEventConstants.actionRelease) {
				lastX = touchTracker.upX;
				lastY = touchTracker.upY;
				endTime = System.currentTimeMillis() / 1000;
			}
			break;
		}
	}

	public int getLastX() {
		return lastX;
	}

	public int getLastY() {
		return lastY;
	}

	public TouchTracker getTouchTracker() {
		return touchTracker;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	@Override
	public void reset() {
		// After reset the last point reads -1 until a release, while before the first reset it
		// reads 0.
		lastX = PingbackUrlBuilder.PingbackDefaults.unsetCode;
		lastY = PingbackUrlBuilder.PingbackDefaults.unsetCode;
		touchTracker.reset();
		startTime = 0;
		endTime = 0;
	}
}
