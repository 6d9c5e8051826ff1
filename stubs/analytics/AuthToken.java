// Stand-in for the Sina Weibo SDK's Weibo/WeiboAuth app registration (app key + redirect URL) (plain stand-in, not the real SDK).
package analytics;

public class AuthToken {
	private final String appKey;
	private final String redirectUrl;

	private AuthToken(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static AuthToken of(String appKey, String redirectUrl) {
		return new AuthToken(appKey, redirectUrl);
	}

	public String getAppKey() {
		return appKey;
	}
}
