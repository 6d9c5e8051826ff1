package analytics;

/**
 * What the e-wall pingbacks say about the device, the app and the user.
 */
public class StatsConfig {
	public String deviceKey;
	public String appKey;
	public String userId;
	public String networkName;
	public int screenWidth;
	public int screenHeight;
	public int densityDpi;
	public float density;
}
