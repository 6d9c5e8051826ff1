// Stand-in for the Umeng social SDK's UMToken (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

/**
 * An access token a platform gave the user, submitted to the service.
 */
public class UMToken {
    private final SHARE_MEDIA platform;
    private final String token;
    private final String usid;

    public UMToken(SHARE_MEDIA platform, String token, String usid) {
        this.platform = platform;
        this.token = token;
        this.usid = usid;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    public String getUsid() {
        return usid;
    }
}
