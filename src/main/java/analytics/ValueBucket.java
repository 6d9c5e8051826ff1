/*
 * Holds a key and its distinct values in insertion order; addValue trims, then skips null, blank
 * and already-present values, so " a " followed by "a" keeps one entry.
 */
package analytics;

import java.util.ArrayList;

public class ValueBucket {
	String key;
	public ArrayList<String> values;
	int count = 0;

	public ValueBucket(String key) {
		this.key = key;
		values = new ArrayList<String>();
	}

	public void addValue(String value) {
		if (value != null && value.trim().length() > 0
				&& !values.contains(value.trim())) {
			values.add(value.trim());
		}
	}

	public int getValueCount() {
		return values != null ? values.size() : 0;
	}
}
