/*
 * Loads images by URL through a soft-reference cache. loadDrawable returns a cached drawable at
 * once; otherwise it starts an ImageDownloadThread and returns null, and the image arrives later
 * through the callback.
 */
package analytics;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader2 {

	public interface ImageCallback {
		void onImageLoaded(Drawable drawable, String imageUrl);
	}

	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback imageCallback) {
		if (ImageCache.getInstance().getImages().containsKey(imageUrl)) {
			Drawable drawable = ImageCache.getInstance().getImages()
					.get(imageUrl).get();
			// A key whose soft reference has been cleared falls through to a fresh download.
			if (drawable != null) {
				return drawable;
			}
		}
		// The handler is created on the calling thread, so that thread must have a Looper, and the
		// callback later runs on it.
		final ImageHandler handler = new ImageHandler(this, imageCallback, imageUrl);
		new ImageDownloadThread(this, imageUrl, handler).start();
		return null;
	}

	public static Drawable downloadDrawable(final String imageUrl) {
		InputStream input = null;
		try {
			input = (InputStream) new URL(imageUrl).getContent();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return Drawable.createFromStream(input, "src");
	}
}
