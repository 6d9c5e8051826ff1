// Stand-in for the Umeng social SDK's SNSPair (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

/**
 * A platform name and the user id (or text) that goes with it.
 */
public class SNSPair {
    public final String mPaltform;
    public final String mUsid;

    public SNSPair(String platform, String usid) {
        this.mPaltform = platform;
        this.mUsid = usid;
    }

    @Override
    public String toString() {
        return mPaltform + ":" + mUsid;
    }
}
