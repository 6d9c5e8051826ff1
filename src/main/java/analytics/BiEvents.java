/*
 * Constants shared by the analytics code: two separators and the event names that label uploaded
 * click events, such as EVENT_ADWALL_DOWNLOAD_CLICK, which DownloadClickListener sends to
 * DumpUploader.upload.
 */
package analytics;

/**
 * 定义各种的事件名称和各种分隔符
 * @ClassName: BiEvents
 */
public class BiEvents {

	/**
	 * 分隔符 '_'
	 * */
	public static final String SEPARATOR_UNDERSCORE = "_";

	/**
	 * 分隔符 ':'
	 *  */
	public static final String SEPARATOR_COLON = ":";

    public static final String EVENT_ADWALL_BUBBLE_CLICK = "Bi_adwall_bubble_click";

	public static final String EVENT_ADWALL_DOWNLOAD_CLICK = "Bi_adwall_download_onclick";
	public static final String EVENT_ADWALL_DOWNLOAD_CANCEL_CLICK = "Bi_adwall_download_cancel_onclick";
    public static final String EVENT_ADWALL_CANCEL = "Bi_adwall_cancel";

	public static final String EVENT_SPREAD_CLICK = "Bi_spread_click";
	public static final String EVENT_SPREAD_CANCEL = "Bi_spread_cancel";
	
}
