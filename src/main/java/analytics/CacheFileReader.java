/*
 * Runnable that loads one serialized object from a file path and stores it in the cache's
 * memoryCache under that path, wrapped in a SoftReference. It then posts the object to the cache's
 * handler for the callback, or posts null when the file is missing or cannot be read.
 */
package analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.ref.SoftReference;

@SuppressWarnings("rawtypes")
class CacheFileReader implements Runnable {
	final DiskCache cache;
	
	final private DiskCache.ResultListener callback;
	final private String path;
	CacheFileReader(DiskCache cache, String path, DiskCache.ResultListener callback) {
		this.cache = cache;
		this.path = path;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		File f = new File(path);
		// A missing file is reported as a null result, and memoryCache is left untouched.
		if (!f.exists()) {
			cache.handler.post(new NullResultDispatch(this, callback));
			return;
		}
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try {
			fis = new FileInputStream(f);
			ois = new ObjectInputStream(fis);
			Object o = ois.readObject();
			
			// The entry is stored before the dispatch is posted.
			cache.memoryCache.put(path, new SoftReference(o));
			cache.handler.post(new ReadResultDispatch(this, callback, o));
			// Returning here skips the null result that is posted after a failed read.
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
		cache.handler.post(new NullResultDispatch(this, callback));
	} // run
} // CacheFileReader
