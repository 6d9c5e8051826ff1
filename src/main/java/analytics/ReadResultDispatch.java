/*
 * Runnable, posted by CacheFileReader after a successful read, that hands the read object to the
 * callback when it runs.
 */
package analytics;

class ReadResultDispatch implements Runnable {
	final CacheFileReader reader;
	final private DiskCache.ResultListener callback;
	final private Object value;
	
	ReadResultDispatch(CacheFileReader reader, DiskCache.ResultListener callback, Object value){
		this.reader = reader;
		this.callback = callback;
		this.value = value;
	}
	
	@Override
	public void run() {
		callback.onResult(value);
	}
}
