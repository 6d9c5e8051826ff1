/*
 * Maps named events to their six-digit report codes, with toString returning the code.
 */
package analytics;

public enum EventId {

    /**
     * 应用安装上报
     */
    ID_INSTALL_SUCCESS("100001"),

    /**
     * 点击链接埋点事件
     */
    ID_CLICK_LINK("111001"),

    /**
     * 点击标签时统计
     */
    ID_CLICK_LABEL("111002"),

    /**
     * 注册成功事件
     */
    ID_REGISTER_SUCCESS("200101"),

    /**
     * 社交分享成功事件
     */
    ID_SHARE("300001"),

    /**
     * 社交分享失败事件
     */
    ID_SHARE_FAIL("300002"),

    /**
     * 添加赞事件
     */
    ID_LIKE("300003"),

    /**
     * 发表评论事件
     */
    ID_COMMENT("300004");

    String value;

    EventId(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Scans every constant and compares codes without regard to case, so fromValue("300001") gives
     * ID_SHARE; a null or unknown code returns null.
     */
    public static EventId fromValue(String value) {
        if (value != null) {
            for (EventId type : EventId.values()) {
                if (value.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
        }
        return null;
    }

}
