package analytics;

/**
 * Settings shared by every request of the e-wall request layer: the app key and secret used to
 * sign requests, and the user agent.
 */
public class GlobalConfig {
	public String appKey = "";
	public String appSecret = "";
	public String userAgent = "";

	public GlobalConfig() {
	}

	public GlobalConfig(String appKey, String appSecret, String userAgent) {
		this.appKey = appKey == null ? "" : appKey;
		this.appSecret = appSecret == null ? "" : appSecret;
		this.userAgent = userAgent == null ? "" : userAgent;
	}
}
