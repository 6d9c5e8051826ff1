/*
 * Runnable that writes one object with Java serialization to a file at a given path, replacing any
 * existing file, and then sets the file's modified time to the current clock. Failures are printed
 * and not reported to anyone.
 */
package analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

class CacheFileWriter implements Runnable {

	final DiskCache cache;
	final private String path;
	final private Object value;
	
	CacheFileWriter(DiskCache c, String path, Object o) {
		this.cache = c;
		this.path = path;
		this.value = o;
	}

	@Override
	public void run() {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		
		try {
			File f = new File(path);
			if (f.exists())
				f.delete();

			f.createNewFile();

			fos = new FileOutputStream(f);
			oos = new ObjectOutputStream(fos);

			oos.writeObject(value);
			// The time stamp is set after the write, so it marks when the value was stored.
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
} // CacheFileWriter
