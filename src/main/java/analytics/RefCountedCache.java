/*
 * Keyed cache that creates a value on first acquire, counts later acquisitions, and drops an entry
 * when releases bring its count to zero. Each map entry is a two-slot array: slot 0 holds the
 * value and slot 1 its Integer count. Subclasses supply creation, and the public methods
 * synchronize on the cache.
 */
package analytics;

import java.util.HashMap;

public abstract class RefCountedCache {
	protected HashMap<String, Object[]> entries = new HashMap<String, Object[]>();

    protected abstract Object create(String key, Object param);

    private Object peekValue(String key) {
        Object[] holder = entries.get(key);
        if (null == holder) {
            return null;
        }

        return holder[0];
    }

    private void incrementRefCount(String key) {
        Object[] holder = entries.get(key);
        if (null != holder) {
            holder[1] = (Integer) holder[1] + 1;
        }
    }

    /**
     * Returns -1 for an unknown key and never drives the count below 0; an entry already at 0
     * reports 0.
     */
    protected int decrementRefCount(String key) {
        Object[] holder = entries.get(key);

        if (null == holder) {
            return -1;
        }

        int refCount = (Integer) holder[1];

        if (0 == refCount) {
            return 0;
        }

        refCount--;
        holder[1] = refCount;

        return refCount;
    }

    /**
     * Example: after two acquires the count is 2; the first release leaves 1 and returns false,
     * and the second reaches 0, removes the entry and returns true.
     */
    public synchronized boolean release(String key) {
        int refCount = decrementRefCount(key);

        if (0 == refCount) { // release the holder
            entries.remove(key);
            return true;
        }

        return false;
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized Object get(String key) {
        return peekValue(key);
    }

    public synchronized Object acquire(String key, Object param) {
        Object holder = peekValue(key);
        if (null != holder) {
            incrementRefCount(key);
            return holder;
        }

        // A null from create is returned but not cached, so the next acquire calls create again.
        holder = create(key, param);

        if (null != holder) {
            Object[] holderExtra = new Object[2];
            holderExtra[0] = holder;
            holderExtra[1] = 1;

            entries.put(key, holderExtra);
        }

        return holder;
    }
}
