package analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache of serializable objects on two levels: soft references in memory, files on disk
 * (one file per key, in the cache directory, or at a path of the caller's choice). The disk is
 * read and written on the cache's own thread; results are delivered on the main thread.
 */
@SuppressWarnings("rawtypes")
public class DiskCache {

	/** Receives the value read, or null when there is none. */
	public interface ResultListener {
		void onResult(Object result);
	}

	/** delivers the results on the main thread */
	final Handler handler = new Handler(Looper.getMainLooper());
	/** the values read or written, by key (or by path for the path methods) */
	final Map<String, SoftReference> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference>());

	private final File directory;
	private final TaskExecutor executor = new TaskExecutor("disk_cache");

	public DiskCache(File directory) {
		this.directory = directory;
		directory.mkdirs();
	}

	/** A cache in the directory name of the app's cache directory. */
	public DiskCache(Context context, String name) {
		this(new File(context.getCacheDir(), name));
	}

	/** The file the value of key is stored in. */
	static String getFilePath(DiskCache cache, String key) {
		return new File(cache.directory, PasswordEncoder.md5(key)).getAbsolutePath();
	}

	/** Reads the value of key: from memory if there, else from disk. */
	public void get(String key, ResultListener listener) {
		Object value = fromMemory(key);
		if (value != null) {
			deliver(listener, value);
			return;
		}
		executor.execute(new CacheKeyReader(this, key, listener));
	}

	/** Stores the value (which must be Serializable) under key. */
	public void put(String key, Object value) {
		memoryCache.put(key, new SoftReference<Object>(value));
		executor.execute(new CacheKeyWriter(this, key, value));
	}

	/** Reads the object stored in the file at path. */
	public void read(String path, ResultListener listener) {
		Object value = fromMemory(path);
		if (value != null) {
			deliver(listener, value);
			return;
		}
		executor.execute(new CacheFileReader(this, path, listener));
	}

	/** Stores the object (which must be Serializable) in the file at path. */
	public void write(String path, Object value) {
		memoryCache.put(path, new SoftReference<Object>(value));
		executor.execute(new CacheFileWriter(this, path, value));
	}

	/** Removes the value of key, from memory and from disk. */
	public void remove(final String key) {
		memoryCache.remove(key);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				new File(getFilePath(DiskCache.this, key)).delete();
			}
		});
	}

	/** Empties the memory level only. */
	public void clearMemory() {
		memoryCache.clear();
	}

	private Object fromMemory(String key) {
		SoftReference ref = memoryCache.get(key);
		return ref == null ? null : ref.get();
	}

	private void deliver(final ResultListener listener, final Object value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(value);
			}
		});
	}
}
