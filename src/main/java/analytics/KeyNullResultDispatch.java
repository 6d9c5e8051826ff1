/*
 * Runnable, posted by CacheKeyReader, that tells the callback the key had no readable value by
 * passing null.
 */
package analytics;

class KeyNullResultDispatch implements Runnable {
	final CacheKeyReader reader;
	
	final private DiskCache.ResultListener callback;
	KeyNullResultDispatch(CacheKeyReader reader, DiskCache.ResultListener callback) {
		this.reader = reader;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.onResult(null);
	}
	
}
