// Stand-in for the Umeng social SDK's SHARE_MEDIA (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

/**
 * The platforms one can share to; toString() is the platform's name as the service knows it.
 */
public enum SHARE_MEDIA {
    SINA("sina"), TENCENT("tencent"), QZONE("qzone"), QQ("qq"), RENREN("renren"), DOUBAN("douban"),
    WEIXIN("weixin"), WEIXIN_CIRCLE("weixin_circle"), SMS("sms"), EMAIL("email"), GENERIC("generic");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    /**
     * @return the platform of this name (case ignored), or null if none
     */
    public static SHARE_MEDIA convertToEmun(String name) {
        if (name == null) {
            return null;
        }
        for (SHARE_MEDIA media : values()) {
            if (media.name.equalsIgnoreCase(name.trim())) {
                return media;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
