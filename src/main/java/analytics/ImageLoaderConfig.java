package analytics;

import android.content.Context;

import java.io.File;

/**
 * Configuration of {@link ImageLoader}: default display options, the size of the loading
 * thread pool, the memory cache size (bytes), the disk cache directory and its size (bytes).
 */
public class ImageLoaderConfig {
	public static final int DEFAULT_THREAD_POOL_SIZE = 3;
	public static final long DEFAULT_DISK_CACHE_SIZE = 50L * 1024 * 1024;

	private final Context context;
	private final ImageOptions defaultOptions;
	private final int threadPoolSize;
	private final int memoryCacheSize;
	private final long diskCacheSize;
	private final File diskCacheDir;

	private ImageLoaderConfig(ImageLoaderConfigBuilder builder) {
		context = builder.context;
		defaultOptions = builder.defaultOptions != null ? builder.defaultOptions : ImageOptions.createDefault();
		threadPoolSize = builder.threadPoolSize;
		memoryCacheSize = builder.memoryCacheSize;
		diskCacheSize = builder.diskCacheSize;
		diskCacheDir = new File(context.getCacheDir(), "image_cache");
	}

	public Context getContext() {
		return context;
	}

	public ImageOptions getDefaultOptions() {
		return defaultOptions;
	}

	public int getThreadPoolSize() {
		return threadPoolSize;
	}

	public int getMemoryCacheSize() {
		return memoryCacheSize;
	}

	public long getDiskCacheSize() {
		return diskCacheSize;
	}

	public File getDiskCacheDir() {
		return diskCacheDir;
	}

	public static class ImageLoaderConfigBuilder {
		private final Context context;
		private ImageOptions defaultOptions;
		private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
		private int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		private long diskCacheSize = DEFAULT_DISK_CACHE_SIZE;

		public ImageLoaderConfigBuilder(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public ImageLoaderConfigBuilder setDefaultOptions(ImageOptions options) {
			defaultOptions = options;
			return this;
		}

		public ImageLoaderConfigBuilder setThreadPoolSize(int size) {
			threadPoolSize = size < 1 ? 1 : size;
			return this;
		}

		/**
		 * Keeps the caches small: a sixteenth of the heap in memory and 10 MB on disk.
		 */
		public ImageLoaderConfigBuilder limitCacheSizes() {
			memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 16);
			diskCacheSize = 10L * 1024 * 1024;
			return this;
		}

		public ImageLoaderConfig build() {
			return new ImageLoaderConfig(this);
		}
	}
}
