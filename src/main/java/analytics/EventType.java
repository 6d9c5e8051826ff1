/*
 * Maps event categories to four-digit codes; toString returns the code, so
 * fromValue(type.toString()) gives back the same constant.
 */
package analytics;

public enum EventType {

    /**
     * 1000应用安装统计
     */
    T_INSTALL("1000"),

    /**
     * 1001应用卸载统计
     */
    T_UNINSTALL("1001"),

    /**
     * 1100普通点击事件统计
     */
    T_COMMON_CLICK("1100"),

    /**
     * 1101普通输入事件统计
     */
    T_COMMON_INPUT("1101"),

    /**
     * 1110特殊点击事件统计
     */
    T_SPECIAL_CLICK("1110"),

    /**
     * 1200模块功能使用统计
     */
    T_FUNCTIONAL("1200"),

    /**
     * 2000登录事件统计
     */
    T_LOGON("2000"),

    /**
     * 2001注册事件统计
     */
    T_REGISTER("2001"),

    /**
     * 2010设置统计
     */
    T_SETUP("2010"),

    /**
     * 2100异常捕获统计
     */
    T_EXCEPTION("2100"),

    /**
     * 3000社交应用统计
     */
    T_SOCIAL("3000"),

    /**
     * 4000课堂统计
     */
    T_CLASSPLAYER("4000"),

    /**
     * 5000 CT统计
     */
    T_CT("5000");

    String value;

    EventType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Does a linear, case-insensitive search over all constants. A null argument or a code that
     * matches none, such as "9999", returns null rather than throwing, so callers must check the
     * result.
     */
    public static EventType fromValue(String value) {
        if (value != null) {
            for (EventType type : EventType.values()) {
                if (value.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
        }
        return null;
    }

}
