/*
 * Handler that passes the drawable carried in a message's obj to the callback along with its URL.
 * It ignores the message's what field and the stored loader, and runs on the Looper of the thread
 * that created it.
 */
package analytics;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {

	ImageHandler(final ImageLoader2 loader,
			final ImageLoader2.ImageCallback callback, final String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	final ImageLoader2 loader;
	final ImageLoader2.ImageCallback callback;
	final String url;

	@Override
	public void handleMessage(final Message msg) {
		callback.onImageLoaded((Drawable) msg.obj, url);
	}

}
