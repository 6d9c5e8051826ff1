package analytics;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Receives the app's analytics calls from AnalyticsDispatcher (MainActivity.AnalyticsListener forwards
 * them to DumpUploader and MobclickAgent).
 */
public interface AnalyticsReceiver {

    void setUserId(String uid);

    void setClientInfo(Context context, String clientInfo);

    void onUserLogin(Context context, String accessToken);

    void reportError(Context context, Throwable thr);

    void onUserRefresh(Context context, String accessToken);

    void onEventCount(Context context, String name, long count);

    void onAppExit(Context context);

    void onAppStart(Context context);

    void onAppStartWithProperties(Context context, HashMap<String, String> properties);

    void onEventJson(Context context, String eventName, JSONObject properties);

    void onPagesFinished(Context context, HashMap<String, String> properties, String... finishedPages);

    void onPageStart(Context context, String pageName);

    void onEvent(Context context, String eventName, HashMap<String, String> properties);

    void onEventMeasure(Context context, String pageName, long measure, long bit);

    void onAppPause(Context context);

    void onPageEnd(Context context, String pageName, HashMap<String, String> properties);

    void onEventRange(Context context, String eventName, Long measure, Long bit,
            HashMap<String, String> properties);

    void setLabel(Context context, String label);
}
