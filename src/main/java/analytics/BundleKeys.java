package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The notification builders by builder id (a message names its builder with n_builder_id);
 * id 0 and unknown ids use the default builder.
 */
public final class BundleKeys {

	private static final NotificationHandler DEFAULT_HANDLER = new NotificationHandler();
	private static final Map<Integer, NotificationHandler> HANDLERS = new HashMap<Integer, NotificationHandler>();

	public static synchronized void register(int builderId, NotificationHandler handler) {
		HANDLERS.put(builderId, handler);
	}

	public static synchronized NotificationHandler getHandler(int builderId) {
		NotificationHandler handler = HANDLERS.get(builderId);
		return handler != null ? handler : DEFAULT_HANDLER;
	}

	public static boolean isCustomLayout(int builderId) {
		return getHandler(builderId).isCustomLayout();
	}
}
