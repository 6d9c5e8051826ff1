/*
 * Process-wide singleton factory. Only the Context from the first getInstance call is kept, and
 * later calls return that instance whatever context they pass.
 */
package analytics;

import android.content.Context;

/**
 *	默认下载监听器工厂类。
 */
public class DefaultListenerFactory implements ListenerFactory {

	private Context context;
	private static ListenerFactory instance;

	private DefaultListenerFactory(Context context) {
		this.context = context;
	}

	public static synchronized ListenerFactory getInstance(
			Context context) {
		if (instance == null) {
			instance = new DefaultListenerFactory(context);
		}
		return instance;
	}

	@Override
	public UpdateDownloadListener createVersionListener() {
		return new UpdateDownloadListener(context);
	}

	@Override
	public DownloadListener2 createDownloadListener(String appName,
			String key1, String key2, String data) {
		// Returns null for any arguments.
		return null;
	}

}
