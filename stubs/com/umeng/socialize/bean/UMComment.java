// Stand-in for the Umeng social SDK's UMComment (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

/**
 * A comment on an entity.
 */
public class UMComment {
    public String mText;
    public String mUname;
    public long mDt;

    public UMComment() {
    }

    public UMComment(String text, String uname, long dt) {
        this.mText = text;
        this.mUname = uname;
        this.mDt = dt;
    }
}
