package analytics;

/**
 * JSON field names of the records, by index (see Tracker and SceneCallback for what each index holds).
 */
public class RecordFields {

    /** 0: base information sent with every record. */
    public static final String[] ITEM_FIELDS = {
            "appkey", "os_version", "device_hash", "device_id", "devicename", "version",
            "network", "userid", "time", "mccmnc", "channel", "timestamp"
    };

    /** 1: client data (device description). */
    public static final String[] SHARED_FIELDS = {
            "imsi", "wifimac", "manufacturer", "model", "language", "ismobiledevice",
            "defaultbrowser", "javasupport", "flashversion", "modulename", "imei", "havegps",
            "havebt", "havewifi", "havegravity", "latitude", "longitude", "isjailbroken", "ext_json"
    };

    /** 2: event. */
    public static final String[] COUNT_FIELDS = {
            "event_identifier", "label", "event_json", "ext_json", "activity", "userid", "session_id"
    };

    /** 3: activity (scene) log. */
    public static final String[] LINK_FIELDS = {
            "session_id", "start_millis", "end_millis", "activities", "duration", "ext_json"
    };

    /** 4: error log. */
    public static final String[] NAME_FIELDS = {
            "stacktrace", "activity"
    };

    /** 5: batch upload; the fields after the app key hold JSON arrays. */
    public static final String[] FLAG_FIELDS = {
            "appkey", "clientData", "eventInfo", "activityInfo", "errorInfo"
    };

    /** 6: log policy request. */
    public static final String[] TIME_FIELDS = {
            "appkey", "version"
    };
}
