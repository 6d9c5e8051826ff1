package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts of the Xiaomi push service's events by type (connections, disconnection reasons, stats intents).
 */
public final class Statistics {

	private static final Map<Integer, Integer> COUNTS = new HashMap<Integer, Integer>();

	public static synchronized void record(int type) {
		Integer count = COUNTS.get(type);
		COUNTS.put(type, count == null ? 1 : count + 1);
	}

	public static synchronized int count(int type) {
		Integer count = COUNTS.get(type);
		return count == null ? 0 : count;
	}

	public static synchronized Map<Integer, Integer> snapshot() {
		return new HashMap<Integer, Integer>(COUNTS);
	}
}
