package analytics;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The app's own BI statistics: page, session, event and error records go through Tracker
 * (SceneCallback, RecordFactory) into AnalyticsStore's "post" table and LogSender sends them to the stats host.
 */
public class DumpUploader {

    private DumpUploader() {
    }

    public static void setDebugMode(boolean debug) {
        AnalyticsStore.setEnabled(debug);
    }

    public static void init(Context context, String versionName) {
        if (context == null) {
            return;
        }
        ensureInit(context);
        if (!TextUtils.isEmpty(versionName)) {
            AnalyticsStore.putString("version", versionName);
        }
    }

    private static void ensureInit(Context context) {
        AnalyticsStore.initAppContext(context);
        if (!Config.getInstance().isInitialized()) {
            Tracker.getInstance().init(AnalyticsStore.getAppContext());
        }
    }

    /** A page comes to the front: begins a scene named after the context's class. */
    public static void resume(Context context) {
        if (context == null) {
            return;
        }
        ensureInit(context);
        Tracker.getInstance().onEvent(context, 1, null, (String[]) null);
    }

    /** A page leaves the front: ends its scene and records the activity log. */
    public static void pause(Context context) {
        if (context == null) {
            return;
        }
        ensureInit(context);
        Tracker.getInstance().onEvent(context, 2, null, (String[]) null);
    }

    public static void onAppStart(Context context) {
        if (context == null) {
            return;
        }
        ensureInit(context);
        Tracker.getInstance().onEvent(context, 0, null);
    }

    /** Sends what is queued now. */
    public static void onAppExit(Context context) {
        if (context == null) {
            return;
        }
        ensureInit(context);
        Tracker.getInstance().onEvent(context, 8, null);
    }

    public static HashMap<String, String> addParam(HashMap<String, String> params, String key, String value) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (key != null) {
            params.put(key, value);
        }
        return params;
    }

    public static HashMap<String, String> appendParam(HashMap<String, String> params, String key, String value) {
        return addParam(params, key, value);
    }

    /** Records an event with its parameters. */
    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        ensureInit(context);
        Tracker.getInstance().onEvent(context, 3, params, eventId);
    }

    public static void report(Context context, String eventId, HashMap<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void trackEvent(Context context, String eventId, HashMap<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void upload(Context context, String eventId, HashMap<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void onEventCount(Context context, String eventId, Long count) {
        onEvent(context, eventId, addParam(null, "count", String.valueOf(count)));
    }

    public static void onEventMeasure(Context context, String eventId, Long measure, Long bit) {
        HashMap<String, String> params = addParam(null, "measure", String.valueOf(measure));
        onEvent(context, eventId, addParam(params, "bit", String.valueOf(bit)));
    }

    public static void onEventRange(Context context, String eventId, Long measure, Long bit,
            HashMap<String, String> properties) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (properties != null) {
            params.putAll(properties);
        }
        addParam(params, "measure", String.valueOf(measure));
        onEvent(context, eventId, addParam(params, "bit", String.valueOf(bit)));
    }

    /** Records an event whose data is a JSON object (sent as the event's ext_json). */
    public static void onEventJson(Context context, String eventId, JSONObject json) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        ensureInit(context);
        Tracker.getInstance().onEvent(context, 3, null, eventId, "", "",
                json == null ? "" : json.toString());
    }

    /** Ends the scenes started under these names. */
    public static void onPagesFinished(Context context, HashMap<String, String> properties, String... pages) {
        if (context == null || pages == null) {
            return;
        }
        ensureInit(context);
        for (String page : pages) {
            if (!TextUtils.isEmpty(page)) {
                Tracker.getInstance().onEvent(context, 2, properties, page);
            }
        }
    }

    /** The user signed in: later records carry this user id. */
    public static void onUserLogin(Context context, String userId) {
        if (context == null) {
            return;
        }
        ensureInit(context);
        AnalyticsStore.putString("user_id", userId == null ? "" : userId);
    }

    public static void onUserRefresh(Context context, String userId) {
        onUserLogin(context, userId);
    }

    public static void reportError(Context context, Throwable error) {
        if (context == null || error == null) {
            return;
        }
        ensureInit(context);
        Tracker.getInstance().onEvent(context, 4, null, StringUtils2.getStackTraceString(error));
    }

    /**
     * Queues the crash dumps found at the dump file path (Tracker.setDumpFilePath) as error logs, then
     * deletes them. Runs on its own thread.
     */
    public static void start(final Context context) {
        final String path = Config.getInstance().getString("dump_file_path", "");
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        new Thread("dump_uploader") {
            @Override
            public void run() {
                File dump = new File(path);
                File[] files = dump.isDirectory() ? dump.listFiles() : new File[] {dump};
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    if (!file.isFile()) {
                        continue;
                    }
                    try {
                        String content = readFile(file);
                        if (!TextUtils.isEmpty(content)) {
                            Tracker.getInstance().onEvent(context, 4, null, content);
                        }
                        if (!file.delete()) {
                            DebugLog.error("cannot delete dump " + file);
                        }
                    } catch (IOException e) {
                        DebugLog.error("cannot read dump " + file + ": " + e);
                    }
                }
            }
        }.start();
    }

    static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
