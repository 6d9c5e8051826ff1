/*
 * Forwards the show, dialog-cancel and click callbacks of IAnalyticsAgent to DumpUploader,
 * reporting each under the MainActivity it was built with. All three callbacks share the one
 * sendEvent path and ignore their Context argument.
 */
package analytics;

import android.content.Context;

import com.hj.cet4.ui.MainActivity;
import com.hj.function.spread.IAnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * analytics callback imp
 */
public class AnalyticsCallback implements IAnalyticsAgent {
    final MainActivity activity;

    public AnalyticsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowBICallback(Context context, String eventName, HashMap<String, String> infoMap) {
        sendEvent(eventName, infoMap);
    }

    @Override
    public void onDialogCancelCallback(Context context, String eventName, HashMap<String, String> infoMap) {
        sendEvent(eventName, infoMap);
    }

    @Override
    public void onClickBICallback(Context context, String eventName, HashMap<String, String> infoMap) {
        sendEvent(eventName, infoMap);
    }

    /**
     * reports an event through {@link DumpUploader}.
     *
     * @param event      name of event.
     * @param properties properties to be send together with event.
     */
    private void sendEvent(String event, HashMap<String, String> properties) {
        try {
            // Stays null until the first entry, so an empty map is reported with null items. The
            // first call passes null and keeps the map addParam returns, and later calls pass that
            // map back in.
            HashMap<String, String> items = null;
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if (items == null) {
                    items = DumpUploader.addParam(null, key, val);
                } else {
                    DumpUploader.addParam(items, key, val);
                }
            }

            DumpUploader.report(activity, event, items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
