// Stand-in for the Umeng social SDK's SnsAccount (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

/**
 * An account on a platform.
 */
public class SnsAccount {
    private final String userName;
    private final String usid;
    private String platform;

    public SnsAccount(String userName, String usid, String platform) {
        this.userName = userName;
        this.usid = usid;
        this.platform = platform;
    }

    public String getUserName() {
        return userName;
    }

    public String getUsid() {
        return usid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
