/*
 * Serves LoadingActivity as a BiEventListener, reporting every splash-ad show, download, failure
 * and click record to DumpUploader under the loading activity. The four record methods ignore
 * their Context and SplashAdInfo and share sendEvent. reset applies the same first-open routing as
 * LoadingHandler to decide where the app goes next.
 */
package analytics;

import android.content.Context;

import com.hj.cet4.ui.LoadingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * analytics callback for loading activity
 */
public class LoadingBiCallback implements BiEventListener {
    final LoadingActivity activity;

    public LoadingBiCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void recordShow(Context context, SplashAdInfo adInfo, String event,
                           HashMap<String, String> properties) {
        sendEvent(event, properties);
    }

    @Override
    public void recordDownload(Context context, SplashAdInfo adInfo, String event,
                               HashMap<String, String> properties) {
        sendEvent(event, properties);
    }

    @Override
    public void recordFailure(Context context, SplashAdInfo adInfo, String event,
                              HashMap<String, String> properties) {
        sendEvent(event, properties);
    }

    @Override
    public void recordClick(Context context, SplashAdInfo adInfo, String event,
                            HashMap<String, String> properties) {
        sendEvent(event, properties);
    }

    @Override
    public void reset() {
        // Only a first open with checkSpreadLoad true leads to the guide. A repeat open, or a
        // first open where that check fails, goes to the main screen.
        if (!LoadingActivity.isFirstOpen(activity)) {
            LoadingActivity.goToMainFrom(activity);
        } else if (LoadingActivity.checkSpreadLoad(activity)) {
            LoadingActivity.goToGuideFrom(activity);
        } else {
            LoadingActivity.goToMainFrom(activity);
        }
    }

    /**
     * reports an event through {@link DumpUploader}.
     *
     * @param event      name of event.
     * @param properties properties to be send together with event.
     */
    private void sendEvent(String event, HashMap<String, String> properties) {
        try {
            // Remains null for an empty properties map, so the report then carries null items.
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
