// Stand-in for the Umeng social SDK's UMShareMsg (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

/**
 * What is shared: text, an optional image url, and the weibo id it replies to.
 */
public class UMShareMsg {
    public String mText;
    public String mImageUrl;
    public String mWeiBoId;
}
