/*
 * Pairs a type code with an action code from StatusEventConstants; SessionTracker acts only on
 * typeStart with actionDown and on typeMove with actionRelease.
 */
package analytics;

public class StatusEvent {
	public static class StatusEventConstants {
		public static final int stateDefault = 0;
		public static final int typeStart = 1;
		public static final int typeEnd = 2;
		public static final int typeMove = 3;

		public static final int actionNone = 0;
		public static final int actionDown = 1;
		public static final int actionUp = 2;
		public static final int actionMove = 3;
		public static final int actionRelease = 4;
	}

	// meaning of status event
	public int type = 0;
	// action mean event actual happen
	public int action = 0;

	/**
	 * Values are stored as given, with no range check.
	 */
	public StatusEvent(int type, int action) {
		this.type = type;
		this.action = action;
	}
}
