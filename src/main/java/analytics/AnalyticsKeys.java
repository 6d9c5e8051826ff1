/*
 * Gathers the shared constants of the analytics code: thirteen integer indexes, then string key
 * names grouped by prefix for activity, session, common, start and policy data, plus a few
 * standalone values. As fields of an interface they are implicitly public, static and final, so
 * any class can read them by naming the interface or implementing it. Each is a compile-time
 * constant, so its value is copied into the classes that read it, and changing one requires
 * recompiling those classes.
 */
package analytics;

public interface AnalyticsKeys {

    /**
     * Each index constant simply equals the number in its name, from 0 to 12.
     */
    int INDEX_0 = 0;
    int INDEX_1 = 1;
    int INDEX_2 = 2;
    int INDEX_3 = 3;
    int INDEX_4 = 4;
    int INDEX_5 = 5;
    int INDEX_6 = 6;
    int INDEX_7 = 7;
    int INDEX_8 = 8;
    int INDEX_9 = 9;
    int INDEX_10 = 10;
    int INDEX_11 = 11;
    int INDEX_12 = 12;

    String MODULE_NAME = "module_name";
    String ACTIVITY_SESSION_ID = "activity_session_id";
    String ACTIVITY_START_MILLIS = "activity_start_millis";
    String ACTIVITY_END_MILLIS = "activity_end_millis";
    String ACTIVITY_DURATION = "activity_duration";
    String ACTIVITY_EXT_JSON = "activity_ext_json";
    String ACTIVITY_ACTIVITIES = "activity_activities";

    String SESSION_ID = "session_id";
    String SESSION_START_TIMESTAMP = "session_start_timestamp";
    String SESSION_SCENE_BEGIN_TIMESTAMP = "session_scene_begin_timestamp";
    String USER_ID = "user_id";
    String LOGIN_TYPE = "login_type";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String DUMP_FILE_PATH = "dump_file_path";

    /*
     * sdk version
     */
    String SDK_VERSION = "1.22.201409011031";

    String ANALYTICS = "analytics";

    /**
     * These two values are written in upper case, unlike the other keys here.
     */
    String KEY_ANS_APPKEY = "ANS_APPKEY";
    String KEY_ANS_CHANNEL = "ANS_CHANNEL";

    String COMMON_DEVICE_ID = "common_device_id";
    String COMMON_APP_KEY = "common_app_key";
    String COMM_APP_VERSION = "comm_app_version";
    String COMMON_RESOLUTION = "common_resolution";
    String COMMON_NETWORK = "common_network";
    String COMMON_DEVICE_NAME = "common_device_name";
    String COMMON_USER_ID = "common_user_id";
    String COMMON_TIME = "common_time";
    String COMMON_TIMESTAMP = "common_timestamp";
    /**
     * The stored text is spelled differently from the constant's name, so code should refer to the
     * constant rather than retype the text.
     */
    String COMMON_MCC_MNC = "common_mcc_mnci";
    String COMMON_CHANNEL = "common_channel";
    String COMMON_OS_VERSION = "common_os_version";

    String START_TIME = "start_time";
    String START_IMSI = "start_imsi";
    String START_MOBILE_DEVICE = "start_mobile_device";
    String START_JAVA_SUPPORT = "start_java_support";
    String START_MANUFACTURER = "start_manufacturer";
    String START_MODEL = "start_model";
    String START_WIFI_MAC = "start_wifi_mac";
    String START_DEFAULT_BROWSER = "start_default_browser";
    String START_LANGUAGE = "start_language";
    String START_EXT_JSON = "start_ext_json";
    String IS_JAILBROKEN = "is_jailbroken";
    String HAS_BT = "has_bt";
    String HAS_WIFI = "has_wifi";
    String HAS_GPS = "has_gps";
    String HAS_GRAVITY = "has_gravity";
    String IMEI = "imei";
    String FLASH_VERSION = "flash_version";

    String POLICY_INTERVAL = "policy_interval";
    String POLICY_SORT = "policy_sort";
    /**
     * This value uses camel case instead of underscores, and Java string matching is
     * case-sensitive, so it must be used exactly as written.
     */
    String ON_OFF = "onOff";
    String GET_LOG_CONFIG_DONE = "get_log_config_done";
    String VERSION = "version";
    String ENABLE_CRASH_HANDLER = "enable_crash_handler";
    String ONLY_WIFI = "only_wifi";
    String SESSION_PATH = "session_path";
    String SESSION_MAX_LIFE_TIME = "session_max_life_time";

}
