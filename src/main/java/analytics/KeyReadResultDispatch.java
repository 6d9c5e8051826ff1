/*
 * Runnable, posted by CacheKeyReader after a successful read, that hands the read object to the
 * callback when it runs.
 */
package analytics;

class KeyReadResultDispatch implements Runnable {
	final CacheKeyReader reader;
	final private DiskCache.ResultListener callback;
	final private Object value;
	
	KeyReadResultDispatch(CacheKeyReader reader, DiskCache.ResultListener callback, Object value){
		this.reader = reader;
		this.callback = callback;
		this.value = value;
	}
	
	@Override
	public void run() {
		callback.onResult(value);
	}
}
