/*
 * Process-wide static slot for one AppWallListener; the dispatch methods forward open, close and
 * init events to it and do nothing while no listener is set.
 */
package analytics;

import android.content.Context;

public class AppWallListenerHolder {

	public interface AppWallListener {
		void onOpen(Context context);

		void onClose(Context context);

		void onInit(Context context);
	}

	private static AppWallListener listener = null;

	public static AppWallListener getListener() {
		return listener;
	}

	/**
	 * A new listener replaces the old one, and passing null turns dispatching off.
	 */
	public static void setListener(AppWallListener listener) {
		AppWallListenerHolder.listener = listener;
	}

	public static void dispatchOpen(Context context) {
		if (listener != null) {
			listener.onOpen(context);
		}
	}

	public static void dispatchClose(Context context) {
		if (listener != null) {
			listener.onClose(context);
		}
	}

	public static void dispatchInit(Context context) {
		if (listener != null) {
			listener.onInit(context);
		}
	}
}
