package obvilix;

/**
 * An installed package as listed by DeviceInfo.getInstalledAppsJson.
 */
public class AppInfo {

	public String label;
	public String packageName;
	public String versionName;
	public int versionCode;
}
