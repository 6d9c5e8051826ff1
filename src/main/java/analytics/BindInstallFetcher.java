/*
 * Background thread that fetches one ad and hands it to a listener. run applies the environment
 * first so AppAdvertEnvironment.apiUrl is current. Then requestBindInstall posts the body from
 * buildRequestBody and turns a successful reply into a BindInstallAd. The listener is not called
 * if there is no response, if the status is not 0, or if a required key is missing.
 */
package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑安弹窗请求
 */
public class BindInstallFetcher extends Thread {
    private Context context;
    private OnAdLoadedListener listener;

    public BindInstallFetcher(Context context, OnAdLoadedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();

        // Must come before the URL is read, because the endpoint is a static field set by the
        // environment hooks.
        AppAdvertEnvironment.applyEnvironment();
        requestBindInstall();
    }

    private void requestBindInstall() {
        LogUtil.logInfo("bindinstall http request start...");
        String url = AppAdvertEnvironment.apiUrl;
        String jsonBody = buildRequestBody();
        // This is a blocking post, which is why the work runs on its own thread; a null result
        // ends the request without a callback.
        String data = HttpManager.getInstance().post(url, jsonBody);
        if (data == null) {
            return;
        }

        try {
            JSONObject object = new JSONObject(data);
            int status = object.getInt("status");
            // Only status 0 is handled; any other value falls through without a callback.
            if (status == 0) {
                LogUtil.logInfo("bindinstall http resp status 0 : success...");
                JSONObject content = object.getJSONObject("content");
                if (content != null) {
                    BindInstallAd ad = new BindInstallAd();

                    int adId = content.getInt("ad_id");
                    int adType = content.getInt("ad_type");
                    // Read once at the content level and copied onto every app item below;
                    // getBoolean throws if the key is missing, which aborts the whole parse.
                    boolean isExistAppIsDisplay = content.getBoolean("ad_existappisdisplay");
                    boolean isHiddenInNonWifi = content.has("ad_ishiddeninnonwifi") ?
                            content.getBoolean("ad_ishiddeninnonwifi") : false;
                    ad.setAdId(adId);
                    ad.setAdType(adType);
                    ad.setHiddenInNonWifi(isHiddenInNonWifi);

                    // getJSONArray throws when the key is absent, so an ad with no app list never
                    // reaches the listener.
                    JSONArray adJsonList = content.getJSONArray("ad_app_list");
                    List<AppAdItem> adList = new ArrayList<>();
                    if (adJsonList != null) {
                        for (int i = 0; i < adJsonList.length(); i++) {
                            AppAdItem item = new AppAdItem();
                            JSONObject adObject = adJsonList.getJSONObject(i);
                            // Every item key here is required; one missing key throws and discards
                            // the whole ad, not just that item.
                            item.setActionType(adObject.getInt("app_actiontype"));
                            item.setActionUrl(adObject.getString("app_actionurl"));
                            item.setAppName(adObject.getString("app_name"));
                            item.setExistAppIsDisplay(isExistAppIsDisplay);
                            item.setScheme(adObject.getString("app_scheme"));
                            item.setPackageName(adObject.getString("package_name"));
                            item.setAdvertTitle(adObject.getString("advert_title"));
                            item.setSummary(adObject.getString("app_summary"));

                            adList.add(item);
                        }
                    }

                    LogUtil.logInfo("bindinstall adList size() : " + adList.size());
                    ad.setAdList(adList);
                    // The listener runs on this background thread, so any UI work inside it must
                    // be posted to the main thread.
                    if (listener != null) {
                        listener.onAdLoaded(ad);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logInfo("bindinstall analysis exception : " + e.getMessage());
        }
    }

    /**
     * Builds an object with action "appadvert" and a data object holding fixed platform and advert
     * type codes, the time in milliseconds and app details from AppInfoUtil. Data is attached
     * last, so if any put throws, the string may hold only the action.
     */
    private String buildRequestBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "appadvert");
            JSONObject data = new JSONObject();
            data.put("platform", 1);
            data.put("package_name", AppInfoUtil.getPackageName(context));
            data.put("advert_type", 5);
            data.put("bundle_id", "");
            data.put("time_stamp", System.currentTimeMillis());
            data.put("app_info", AppInfoUtil.getAppInfo(context));
            data.put("channel", AppInfoUtil.getChannel(context));
            data.put("version", AppInfoUtil.getVersionName(context));

            jsonObject.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public interface OnAdLoadedListener {
        void onAdLoaded(BindInstallAd ad);
    }
}
