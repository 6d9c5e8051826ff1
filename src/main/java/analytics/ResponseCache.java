package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory cache of parsed responses by key (and tag and scope), each valid for a number of
 * seconds.
 */
public class ResponseCache {
	private static ResponseCache instance;

	private final Map<String, Entry> entries = new HashMap<String, Entry>();

	private static class Entry {
		final Object value;
		final long expiresAt;

		Entry(Object value, long expiresAt) {
			this.value = value;
			this.expiresAt = expiresAt;
		}
	}

	private ResponseCache() {
	}

	public static synchronized ResponseCache getInstance() {
		if (instance == null) {
			instance = new ResponseCache();
		}
		return instance;
	}

	private static String fullKey(String key, String tag, int scope) {
		return scope + "|" + (tag == null ? "" : tag) + "|" + key;
	}

	/** @return the cached object, or null when there is none or it expired */
	public synchronized Object get(String key, String tag, int scope) {
		if (key == null) {
			return null;
		}
		String k = fullKey(key, tag, scope);
		Entry entry = entries.get(k);
		if (entry == null) {
			return null;
		}
		if (entry.expiresAt < System.currentTimeMillis()) {
			entries.remove(k);
			return null;
		}
		return entry.value;
	}

	public synchronized void put(String key, Object value, String tag, int scope, int seconds) {
		if (key == null || value == null || seconds <= 0) {
			return;
		}
		entries.put(fullKey(key, tag, scope), new Entry(value, System.currentTimeMillis() + seconds * 1000L));
	}
}
