package analytics;

import android.content.Context;

/**
 * Shows a JPush notification off the push service's thread.
 */
public class ShowTask implements Runnable {

	private final Context context;
	private final ActionHandler handler;

	public ShowTask(Context context, ActionHandler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		NotificationHelper2.handleNotification(context, handler);
	}
}
