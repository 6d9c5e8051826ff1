package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The e-wall's event hub for its pingbacks: status events go to the session tracker, promoter
 * events to the move counter and the buckets, bundles (nick, utdid, view size) to the stats
 * config.
 */
public class EventCenter {
	public static final int TRACKER_MOVE = 1;
	public static final int TRACKER_BUCKET = 2;
	public static final int TRACKER_SESSION = 3;

	private static EventCenter instance;

	private final MoveStatsTracker moveTracker = new MoveStatsTracker();
	private final BucketRegistry buckets = new BucketRegistry();
	private final SessionTracker sessionTracker = new SessionTracker();
	private final StatsConfig statsConfig = new StatsConfig();
	private int level;

	private EventCenter() {
	}

	public static synchronized EventCenter getInstance() {
		if (instance == null) {
			instance = new EventCenter();
		}
		return instance;
	}

	public synchronized void post(Object event) {
		if (event instanceof StatusEvent) {
			sessionTracker.handleEvent((StatusEvent) event);
		} else if (event instanceof PromoterEvent) {
			moveTracker.onEvent((PromoterEvent) event);
			buckets.addEvent((PromoterEvent) event);
		} else if (event instanceof Bundle) {
			Bundle bundle = (Bundle) event;
			if (bundle.containsKey("nick")) {
				statsConfig.userId = bundle.getString("nick");
			}
			if (bundle.containsKey("utdid")) {
				statsConfig.deviceKey = bundle.getString("utdid");
			}
			setViewSize(bundle);
		}
	}

	/** the page level of the e-wall being shown */
	public synchronized void setLevel(int level) {
		this.level = level;
	}

	/** Takes view_width / view_height from the bundle, and the density of the app's screen. */
	public synchronized void setViewSize(Bundle bundle) {
		if (bundle == null) {
			return;
		}
		if (bundle.containsKey("view_width")) {
			statsConfig.screenWidth = bundle.getInt("view_width");
		}
		if (bundle.containsKey("view_height")) {
			statsConfig.screenHeight = bundle.getInt("view_height");
		}
		Context context = ConfigManager.getInstance().getContext();
		if (context != null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			statsConfig.density = metrics.density;
			statsConfig.densityDpi = metrics.densityDpi;
		}
	}

	public StatsConfig getStatsConfig() {
		return statsConfig;
	}

	/** @return the tracker of the kind (TRACKER_*), or null */
	public Resettable getTracker(int kind) {
		switch (kind) {
			case TRACKER_MOVE:
				return moveTracker;
			case TRACKER_BUCKET:
				return buckets;
			case TRACKER_SESSION:
				return sessionTracker;
			default:
				return null;
		}
	}
}
