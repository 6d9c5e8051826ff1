// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (plain stand-in, not the real SDK).
package analytics;

/** An access token and its expiry (expires_in seconds from now, kept as an absolute time). */
public class SinaToken {
	private final String token;
	private final long expiresTime;

	public SinaToken(String token, String expiresIn) {
		this.token = token;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		this.expiresTime = System.currentTimeMillis() + seconds * 1000;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
