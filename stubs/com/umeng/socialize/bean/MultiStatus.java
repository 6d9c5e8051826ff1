// Stand-in for the Umeng social SDK's MultiStatus (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The overall status code of a multi-platform call and the code of each platform.
 */
public class MultiStatus {
    /** Code of a platform the call has no result for. */
    public static final int NO_RESULT = -102;

    private int stCode;
    private final Map<SHARE_MEDIA, Integer> platformCode = new HashMap<SHARE_MEDIA, Integer>();

    public MultiStatus(int stCode) {
        this.stCode = stCode;
    }

    public int getStCode() {
        return stCode;
    }

    public void setStCode(int stCode) {
        this.stCode = stCode;
    }

    public Map<SHARE_MEDIA, Integer> getPlatformCode() {
        return platformCode;
    }

    public void setPlatformStatus(SHARE_MEDIA platform, int code) {
        platformCode.put(platform, code);
    }

    public int getPlatformStatus(SHARE_MEDIA platform) {
        Integer code = platformCode.get(platform);
        return code == null ? NO_RESULT : code;
    }

    @Override
    public String toString() {
        return "MultiStatus[" + stCode + ", " + platformCode + "]";
    }
}
