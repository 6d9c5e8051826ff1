package analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small image loader: display(uri, imageView) loads the image on a thread pool and shows it on
 * the main thread. Supports file://, http://, https://, content:// and assets:// uris and plain
 * file paths. Decoded bitmaps are kept in a memory LRU cache, downloaded images in a disk cache
 * (both as the display options say).
 */
public class ImageLoader {
	private static final String TAG = "ImageLoader";
	private static volatile ImageLoader instance;

	private ImageLoaderConfig config;
	private ExecutorService executor;
	private LruCache<String, Bitmap> memoryCache;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> viewUris = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	protected ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * Initialises the loader; a second call while initialised is ignored.
	 */
	public synchronized void init(ImageLoaderConfig configuration) {
		if (configuration == null) {
			throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
		}
		if (config != null) {
			Log.w(TAG, "ImageLoader is already initialized");
			return;
		}
		config = configuration;
		executor = Executors.newFixedThreadPool(configuration.getThreadPoolSize());
		memoryCache = new LruCache<String, Bitmap>(Math.max(configuration.getMemoryCacheSize(), 1024)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public void display(String uri, ImageView imageView) {
		display(uri, imageView, null);
	}

	public void display(final String uri, final ImageView imageView, ImageOptions displayOptions) {
		if (config == null) {
			throw new IllegalStateException("ImageLoader must be init with configuration before using");
		}
		if (imageView == null) {
			throw new IllegalArgumentException("imageView can't be null");
		}
		final ImageOptions options = displayOptions != null ? displayOptions : config.getDefaultOptions();
		if (uri == null || uri.length() == 0) {
			viewUris.remove(imageView);
			imageView.setImageBitmap(null);
			return;
		}
		viewUris.put(imageView, uri);
		if (options.isMemoryCacheEnabled()) {
			Bitmap cached = memoryCache.get(uri);
			if (cached != null && !cached.isRecycled()) {
				imageView.setImageBitmap(cached);
				return;
			}
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri, options);
				if (bitmap == null) {
					return;
				}
				if (options.isMemoryCacheEnabled()) {
					memoryCache.put(uri, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// the view may have been given another uri meanwhile
						if (uri.equals(viewUris.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void clearMemoryCache() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	private Bitmap load(String uri, ImageOptions options) {
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				File cacheFile = getDiskCacheFile(uri);
				if (options.isDiskCacheEnabled()) {
					if (!cacheFile.exists() && !download(uri, cacheFile)) {
						return null;
					}
					cacheFile.setLastModified(System.currentTimeMillis());
					return decodeFile(cacheFile, options);
				}
				File tmp = File.createTempFile("img", ".tmp", config.getContext().getCacheDir());
				try {
					return download(uri, tmp) ? decodeFile(tmp, options) : null;
				} finally {
					tmp.delete();
				}
			}
			if (uri.startsWith("file://")) {
				return decodeFile(new File(uri.substring("file://".length())), options);
			}
			if (uri.startsWith("content://")) {
				return decodeStream(config.getContext().getContentResolver().openInputStream(android.net.Uri.parse(uri)), options);
			}
			if (uri.startsWith("assets://")) {
				return decodeStream(config.getContext().getAssets().open(uri.substring("assets://".length())), options);
			}
			return decodeFile(new File(uri), options);
		} catch (Exception e) {
			Log.w(TAG, "load " + uri + " failed: " + e);
			return null;
		} catch (OutOfMemoryError e) {
			clearMemoryCache();
			Log.w(TAG, "load " + uri + " out of memory");
			return null;
		}
	}

	private Bitmap decodeFile(File file, ImageOptions options) throws IOException {
		if (!file.exists()) {
			return null;
		}
		return decodeStream(new FileInputStream(file), options);
	}

	private Bitmap decodeStream(InputStream in, ImageOptions options) throws IOException {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = options.getBitmapConfig();
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}

	private boolean download(String uri, File target) {
		HttpURLConnection connection = null;
		// each pool thread downloads into its own part file, so two loads of one image don't mix
		File tmp = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
		try {
			File dir = target.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			connection = (HttpURLConnection) new URL(uri).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(60000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (target.exists()) {
				target.delete();
			}
			boolean ok = tmp.renameTo(target);
			trimDiskCache();
			return ok;
		} catch (IOException e) {
			Log.w(TAG, "download " + uri + " failed: " + e);
			tmp.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private File getDiskCacheFile(String uri) {
		return new File(config.getDiskCacheDir(), md5(uri));
	}

	/** Deletes the least recently used files while the disk cache is over its size. */
	private synchronized void trimDiskCache() {
		File[] files = config.getDiskCacheDir().listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		if (total <= config.getDiskCacheSize()) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (File f : files) {
			if (total <= config.getDiskCacheSize()) {
				break;
			}
			total -= f.length();
			f.delete();
		}
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(s.hashCode());
		}
	}

}
