/*
 * Runnable that serializes one object into the file that DiskCache.getFilePath gives for a key. It
 * replaces any existing file and stamps the current time as the modified time. Failures are
 * printed and not reported.
 */
package analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

class CacheKeyWriter implements Runnable {

	final DiskCache cache;
	final private String key;
	final private Object value;
	
	CacheKeyWriter(DiskCache c, String key, Object o) {
		this.cache = c;
		this.key = key;
		this.value = o;
	}

	@Override
	public void run() {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		
		try {
			// The path is resolved inside the try, so errors from resolving it are caught as well.
			String path = DiskCache.getFilePath(cache, key);
			File f = new File(path);
			if (f.exists())
				f.delete();

			f.createNewFile();

			fos = new FileOutputStream(f);
			oos = new ObjectOutputStream(fos);

			oos.writeObject(value);
			f.setLastModified(System.currentTimeMillis());
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			try {
				fos.close();
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} // run
} // CacheKeyWriter
