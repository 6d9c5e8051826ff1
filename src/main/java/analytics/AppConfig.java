/*
 * Holds process-wide settings as public static fields: view type and file format constants,
 * service endpoints, the storage root, and mutable runtime state such as login, network and update
 * status that any class can read or overwrite.
 */
package analytics;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

public class  AppConfig {
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final String AD_ID_KEY = "UMENG_AD_ID_STRING";

    /**
     * Evaluated once when the class loads, from the external storage directory at that moment.
     */
    public static String SD_BASE_DIR = Environment.getExternalStorageDirectory()
            .getPath() + "/HJApp/";
    public static String APP_TYPE = "cet4";
    public static int downloadCount;

    public static boolean enableLog = true;
    public static int pageState;

    public static int loginState;
    public static final String ERROR_CODE_UNKNOWN = "999"; // 未知错误
    public static String channelId = "";

    // 文件格式类型
    public static String TEXT_FORMAT = "text";
    public static String BILINGUAL_FORMAT = "bilingual";
    public static String HTML_FORMAT = "html";
    public static String EXAM_FORMAT = "exam";
    public static String FILE_FORMAT = "file";
    public static String LRC_FORMAT = "lrc";
    public static int launchCount; // 启动次数
    /**
     * Static reference, so the reader object stays reachable until this field is reassigned.
     */
    public static ArticleReader articleReader; // 当前阅读器
    public static String EMAIL_SUFFIX = "@www.vendor.example";
    public static String userToken;

    public static boolean isUpdating = false;
    public static int updateState = 0;

    public static String FILE_PREFIX = "a_cet4_";
    public static final String APP_PACKAGE = "com.hj.cet4";
    public static String APP_NAME = "a_en_cet4";

    public static BookView downloader, uploader;
    public static float xScale;
    public static float yScale;

    public static int netState;
    public static Map<Integer, Integer> statusMap;
    /**
     * Raw HashMap, so keys and values are unchecked Objects.
     */
    public static HashMap extras = new HashMap();

    // ***************URL***************//
    public static final String TRACK_URL = "http://mobile.track.vendor-stats.example/razor/web/index.php?";
    public static final String BULO_API_URL = "http://community.vendor.example/app/api/client_Utility.ashx?";
    /**
     * Concatenated at class initialization, so later assignments to APP_NAME do not change this
     * URL.
     */
    public static String UPDATE_URL = "http://community.vendor.example/app/api/mobile_Update.ashx?action=update&appname="
            + AppConfig.APP_NAME; // 升级检测地址

    public static final String MOBILE_API_URL = "http://app.vendor.example/outapp/handle/mobile.ashx";
    public static String BIND_URL = "http://app.vendor.example/outapp/binds/bind/mobile.aspx";
    public static final String LOGIN_URL = "http://pass.vendor.example/signup/api/login.aspx";
    /**
     * Fixed at class initialization with channelId's value at that time; setting channelId
     * afterwards leaves this URL unchanged.
     */
    public static String REGISTER_URL = "http://pass.vendor.example/signup/mobile/register.aspx?source="
            + channelId; // 注册地址

}
