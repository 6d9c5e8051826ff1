/*
 * Callback contract for reporting splash ad show, click, failure and download events, each given a
 * context, the ad, an event id and string parameters, plus a reset.
 */
package analytics;

import android.content.Context;

import java.util.HashMap;

public interface BiEventListener {

    void recordShow(Context context, SplashAdInfo adInfo, String biEventId, HashMap<String, String> params);

    void recordClick(Context context, SplashAdInfo adInfo, String biEventId, HashMap<String, String> params);

    void recordFailure(Context context, SplashAdInfo adInfo, String biEventId, HashMap<String, String> params);

    void recordDownload(Context context, SplashAdInfo adInfo, String biEventId, HashMap<String, String> params);

    void reset();
}
