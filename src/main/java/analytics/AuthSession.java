/*
 * Holds the access token with its expiry time, the app id and the openid used when building API
 * requests. The session counts as valid only while a token is set and the current time is before
 * expiresAt.
 */
package analytics;

import android.content.Context;

public class AuthSession {
	private String accessToken;
	/**
	 * Stays -1 until saveToken runs, so isSessionValid is false for a new session.
	 */
	private long expiresAt = -1;
	private String appId;
	private String openId;
	private Context context;
	public AuthSession(String appId,Context context) {
		this.appId=appId;
		setContext(context);
	}
	
	public boolean isSessionValid() {
		return (accessToken != null&&System.currentTimeMillis() < expiresAt);
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void saveToken(String access_token,String expires_in){
		// Both fields are reset first, so if parsing throws, the session is left invalid.
		expiresAt=0;
		accessToken=null;
		if (expires_in == null) {
			expires_in = "0";
		}
		// expires_in is in seconds; example: "7200" sets now + 7,200,000 ms, while null becomes
		// "0" and expires at once because the check is strict.
		expiresAt = System.currentTimeMillis() + Long.parseLong(expires_in)* 1000;
		accessToken = access_token;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getAppId() {
		return appId;
	}
	public long getExpiresAt() {
		return expiresAt;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}

}
