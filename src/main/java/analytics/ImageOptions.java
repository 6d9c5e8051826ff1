package analytics;

import android.graphics.Bitmap;

/**
 * Display options of {@link ImageLoader}: whether decoded bitmaps are kept in the memory cache,
 * whether downloaded images are kept in the disk cache, and the bitmap config to decode with.
 */
public class ImageOptions {
	private final boolean memoryCache;
	private final boolean diskCache;
	private final Bitmap.Config bitmapConfig;

	private ImageOptions(ImageOptionsBuilder builder) {
		memoryCache = builder.memoryCache;
		diskCache = builder.diskCache;
		bitmapConfig = builder.bitmapConfig;
	}

	public boolean isMemoryCacheEnabled() {
		return memoryCache;
	}

	public boolean isDiskCacheEnabled() {
		return diskCache;
	}

	public Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}

	public static ImageOptions createDefault() {
		return new ImageOptionsBuilder().build();
	}

	public static class ImageOptionsBuilder {
		private boolean memoryCache = false;
		private boolean diskCache = false;
		private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

		public ImageOptionsBuilder enableMemoryCache(boolean enabled) {
			memoryCache = enabled;
			return this;
		}

		public ImageOptionsBuilder enableDiskCache(boolean enabled) {
			diskCache = enabled;
			return this;
		}

		public ImageOptionsBuilder setBitmapConfig(Bitmap.Config config) {
			if (config == null) {
				throw new IllegalArgumentException("bitmapConfig can't be null");
			}
			bitmapConfig = config;
			return this;
		}

		public ImageOptions build() {
			return new ImageOptions(this);
		}
	}
}
