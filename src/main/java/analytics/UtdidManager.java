package analytics;

/**
 * The device id of the e-wall requests (the xp SDK's utdid).
 */
public class UtdidManager {
	private static UtdidManager instance;

	private UtdidManager() {
	}

	public static synchronized UtdidManager getInstance() {
		if (instance == null) {
			instance = new UtdidManager();
		}
		return instance;
	}

	/** @return the utdid, or "" before ConfigManager has a context */
	public String getUtdid() {
		if (ConfigManager.getInstance().getContext() == null) {
			return "";
		}
		return com.umeng.newxp.common.b.a.a(ConfigManager.getInstance().getContext()).a();
	}
}
