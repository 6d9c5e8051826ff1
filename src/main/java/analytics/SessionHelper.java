package analytics;

import android.content.Context;

/**
 * Gives the bulbs page its session manager.
 */
public class SessionHelper {
	private static SessionHelper instance;

	private ShareManager sessionManager;

	private SessionHelper() {
	}

	public static synchronized SessionHelper getInstance() {
		if (instance == null) {
			instance = new SessionHelper();
		}
		return instance;
	}

	public synchronized void init(Context context) {
		TokenStore.getInstance().init(context);
		if (sessionManager == null) {
			sessionManager = ShareManager.getInstance();
		}
	}

	/**
	 * @return the session manager, or null before {@link #init}
	 */
	public synchronized ShareManager getSessionManager() {
		return sessionManager;
	}
}
