// Stand-in for the Umeng social SDK's SocializeEntity (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

/**
 * The shared thing (an article, a page...) identified by its descriptor, with its counters.
 */
public class SocializeEntity {
    public final String mDescriptor;
    public boolean mInitialized;
    public int mShareCount;
    public int mCommentCount;
    public int mLikeCount;
    public int mPv;
    public boolean mLiked;

    public SocializeEntity(String descriptor) {
        this.mDescriptor = descriptor;
    }

    @Override
    public String toString() {
        return "SocializeEntity[" + mDescriptor + ", shares=" + mShareCount + ", comments=" + mCommentCount
                + ", likes=" + mLikeCount + ", pv=" + mPv + "]";
    }
}
