/*
 * Holds the string constants used by the Bulbs web screen: an event name, names of JavaScript
 * bridge calls, request url templates and key names for passed values.
 */
package analytics;

public class BulbsConstants {
    public static final String HJ_EVENT_NAME = "hj_event";

    /**
     * Names the page uses for bridge calls; ShareManager.handleUrl treats any non-http url
     * containing JS_OPEN_SHARE_WINDOW as a share request.
     */
    public static final String JS_ON_BULB_SHARE = "onBulbShare";
    public static final String JS_REQUEST_BULBS = "requestBulbsRequest";
    public static final String JS_ON_CLICK_BULBS = "onClickBulbs";
    public static final String JS_ADD_QQ_GROUP = "addQQGroup";
    public static final String JS_OPEN_SHARE_WINDOW = "openShareWindow";
    public static final String JS_GET_USER_TOKEN = "getUserToken";

    public static final String MINOR_TABLE_URL = "http://api.site.vendor.example/mobile/appcontent.ashx?op=GetMinorTable&count=1";
    /**
     * Format templates with two %s slots that String.format fills in order, first with a token and
     * then with a target url; the V2 template differs only in its host.
     */
    public static final String AUTO_LOGIN_URL = "http://api.class.vendor.example/auto_login/?token=%s&url=%s";
    public static final String AUTO_LOGIN_URL_V2 = "http://api2.class.vendor.example/auto_login/?token=%s&url=%s";

    public static final String KEY_HTTP_URL = "http_url";
    public static final String KEY_WEB_TITLE = "web_title";
    public static final String KEY_RESULT_BULBS_URL = "resultBulbsUrl";
}
