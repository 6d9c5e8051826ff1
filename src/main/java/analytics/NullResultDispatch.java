/*
 * Runnable, posted by CacheFileReader, that tells the callback no value was read by passing null.
 */
package analytics;

class NullResultDispatch implements Runnable {
	final CacheFileReader reader;
	
	final private DiskCache.ResultListener callback;
	NullResultDispatch(CacheFileReader reader, DiskCache.ResultListener callback) {
		this.reader = reader;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.onResult(null);
	}
	
}
