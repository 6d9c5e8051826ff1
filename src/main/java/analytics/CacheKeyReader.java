/*
 * Runnable that reads one serialized object for a cache key. It stores the object in memoryCache
 * under the key, wrapped in a SoftReference, then posts the object to the cache's handler. It
 * posts null instead when the key's file is missing or unreadable.
 */
package analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.ref.SoftReference;

@SuppressWarnings("rawtypes")
class CacheKeyReader implements Runnable {
	final DiskCache cache;
	
	final private DiskCache.ResultListener callback;
	final private String key;
	CacheKeyReader(DiskCache cache, String key, DiskCache.ResultListener callback) {
		this.cache = cache;
		this.key = key;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// The file path comes from DiskCache.getFilePath for this key, while memoryCache below is
		// keyed by the key itself.
		File f = new File(DiskCache.getFilePath(cache, key));
		if (!f.exists()) {
			cache.handler.post(new KeyNullResultDispatch(this, callback));
			return;
		}

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try {
			fis = new FileInputStream(f);
			ois = new ObjectInputStream(fis);
			Object o = ois.readObject();
			
			cache.memoryCache.put(key, new SoftReference(o));
			// Returning here skips the null result that is posted after a failed read.
			cache.handler.post(new KeyReadResultDispatch(this, callback, o));
			return;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fis.close();
				ois.close();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		// reading failed: report a null result
		cache.handler.post(new KeyNullResultDispatch(this, callback));
	} // run
} // CacheKeyReader
