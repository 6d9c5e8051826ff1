package analytics;

import java.util.UUID;

/**
 * The push SDK's session: an id made when the process first asks for it, and its start time (ms).
 */
public final class DeviceSession {

	private static String sessionId;
	private static long sessionTime;

	private static synchronized void ensure() {
		if (sessionId == null) {
			sessionId = UUID.randomUUID().toString().replace("-", "");
			sessionTime = System.currentTimeMillis();
		}
	}

	public static String getSessionId() {
		ensure();
		return sessionId;
	}

	public static long getSessionTime() {
		ensure();
		return sessionTime;
	}
}
