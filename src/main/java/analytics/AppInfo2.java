/*
 * Plain data holder for one app entry: six string fields, each with a matching setter and getter
 * and no validation, so any field stays null until set.
 */
package analytics;

public class AppInfo2 {
	private String appName;
	private String appIcon;
	private String desc;
	/**
	 * AppListTask fills this from the JSON key "ver", not a key named version.
	 */
	private String version;
	private String downUrl;
	private String linkUrl;

	public void setAppName(final String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppIcon(final String appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setDesc(final String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setDownUrl(final String downUrl) {
		this.downUrl = downUrl;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setLinkUrl(final String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
