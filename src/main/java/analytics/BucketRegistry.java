/*
 * Groups event values into ValueBuckets by key: addEvent skips null events and blank keys, creates
 * a bucket on a key's first event, then adds the value to it. reset empties the map.
 */
package analytics;

import java.util.HashMap;

/**
 *  groups event values into buckets by key
 */
public class BucketRegistry implements Resettable {
	private HashMap<String, ValueBucket> buckets = new HashMap<String, ValueBucket>(
			7);

	public void addEvent(PromoterEvent pEvent) {
		if (pEvent != null) {
			String key = pEvent.key;
			if (key != null && key.trim().length() > 0) {
				ValueBucket tmp = buckets.get(key);
				if (tmp != null) {
					// yes, have the bucket
					tmp.addValue(pEvent.value);
				} else {
					// no, first time
					tmp = new ValueBucket(key);
					tmp.addValue(pEvent.value);
					buckets.put(key, tmp);
				}
			}
		}
	}

	/**
	 * Returns the live map, so callers see later events and their changes affect the registry.
	 */
	public HashMap<String, ValueBucket> getBuckets() {
		return buckets;
	}
	
	@Override
	public void reset() {
		buckets.clear();
	}
}
