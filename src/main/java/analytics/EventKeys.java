/*
 * Fixes the string keys under which event attributes such as duration, platform, link, type, label
 * and the ct value are stored.
 */
package analytics;

public final class EventKeys {

    /**
     * 事件耗时的存储key
     */
    public static final String DURATION_KEY = "__duration__";

    /**
     * 事件来源平台的存储key
     */
    public static final String PLATFORM_KEY = "platform";

    /**
     * 事件来源链接的存储key
     */
    public static final String LINK_KEY = "link";

    /**
     * 事件类型的存储key
     */
    public static final String TYPE_KEY = "type";

    public static final String LABEL_KEY = "label";

    public static final String CT_KEY = "__ct__";

}
