package analytics;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The app's analytics hub: what the app dispatches here goes to the receiver set with
 * {@link #setReceiver} (MainActivity sets its AnalyticsListener); nothing happens until one is set.
 */
public class AnalyticsDispatcher implements AnalyticsReceiver {

    private static final AnalyticsDispatcher INSTANCE = new AnalyticsDispatcher();

    private volatile AnalyticsReceiver receiver;

    private AnalyticsDispatcher() {
    }

    public static AnalyticsDispatcher getInstance() {
        return INSTANCE;
    }

    public void setReceiver(AnalyticsReceiver receiver) {
        this.receiver = receiver;
    }

    public AnalyticsReceiver getReceiver() {
        return receiver;
    }

    @Override
    public void setUserId(String uid) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.setUserId(uid);
        }
    }

    @Override
    public void setClientInfo(Context context, String clientInfo) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.setClientInfo(context, clientInfo);
        }
    }

    @Override
    public void onUserLogin(Context context, String accessToken) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onUserLogin(context, accessToken);
        }
    }

    @Override
    public void reportError(Context context, Throwable thr) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.reportError(context, thr);
        }
    }

    @Override
    public void onUserRefresh(Context context, String accessToken) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onUserRefresh(context, accessToken);
        }
    }

    @Override
    public void onEventCount(Context context, String name, long count) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onEventCount(context, name, count);
        }
    }

    @Override
    public void onAppExit(Context context) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onAppExit(context);
        }
    }

    @Override
    public void onAppStart(Context context) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onAppStart(context);
        }
    }

    @Override
    public void onAppStartWithProperties(Context context, HashMap<String, String> properties) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onAppStartWithProperties(context, properties);
        }
    }

    @Override
    public void onEventJson(Context context, String eventName, JSONObject properties) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onEventJson(context, eventName, properties);
        }
    }

    @Override
    public void onPagesFinished(Context context, HashMap<String, String> properties, String... finishedPages) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onPagesFinished(context, properties, finishedPages);
        }
    }

    @Override
    public void onPageStart(Context context, String pageName) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onPageStart(context, pageName);
        }
    }

    @Override
    public void onEvent(Context context, String eventName, HashMap<String, String> properties) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onEvent(context, eventName, properties);
        }
    }

    @Override
    public void onEventMeasure(Context context, String pageName, long measure, long bit) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onEventMeasure(context, pageName, measure, bit);
        }
    }

    @Override
    public void onAppPause(Context context) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onAppPause(context);
        }
    }

    @Override
    public void onPageEnd(Context context, String pageName, HashMap<String, String> properties) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onPageEnd(context, pageName, properties);
        }
    }

    @Override
    public void onEventRange(Context context, String eventName, Long measure, Long bit, HashMap<String, String> properties) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.onEventRange(context, eventName, measure, bit, properties);
        }
    }

    @Override
    public void setLabel(Context context, String label) {
        AnalyticsReceiver r = receiver;
        if (r != null) {
            r.setLabel(context, label);
        }
    }
}
