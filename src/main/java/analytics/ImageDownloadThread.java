/*
 * Background thread that downloads one image and caches it in ImageCache under its URL, wrapped in
 * a SoftReference. It then posts the image to the handler as message what 0, with the drawable as
 * obj. Whatever downloadDrawable returns, null included, is cached and delivered.
 */
package analytics;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageDownloadThread extends Thread {

	ImageDownloadThread(final ImageLoader2 loader, final String url,
			final Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	final ImageLoader2 loader;
	final Handler handler;
	final String url;

	@Override
	public void run() {
		final Drawable drawable = ImageLoader2.downloadDrawable(url);
		ImageCache.getInstance().getImages()
				.put(url, new SoftReference<Drawable>(drawable));
		final Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}

}
