package analytics;

/**
 * Keys of the log policy reply (action 11, getLogConfig): flag (1 = apply), send interval in
 * seconds, on/off, wifi only, session life in seconds, sort order of the upload (1 = newest first).
 */
public class JsonKeys {

    public static final String[] KEYS = {
            "flag", "interval", "on_off", "only_wifi", "session_life", "sort"
    };
}
