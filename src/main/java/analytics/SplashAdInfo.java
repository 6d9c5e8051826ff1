/*
 * Plain holder for one splash ad's settings. It is filled through setters and read by SplashView
 * to draw the ad, time it and build report parameters.
 */
package analytics;

import android.graphics.Bitmap;

public class SplashAdInfo {
    private String actionUrl;//app_actionurl
    /**
     * Kept as a String, although SplashFetcher reads it from an integer JSON field.
     */
    private String adId;//ad_id
    private String scheme;//app_scheme 对应点击后跳转字段
    private String appName;//app_name
    private String adType;//ad_type 广告类型
    private int actionType;//app_actiontype 活动类型
    /**
     * Passed to Color.parseColor in SplashView, so it must be a color string such as "#000". An
     * unparsable value throws there and is only logged.
     */
    private String bgColor;//背景颜色
    private String imageUrl;
    /**
     * SplashView draws the ad only when this bitmap and bgColor are both set; otherwise it drops
     * the ad info.
     */
    private Bitmap bitmap;
    private String advertTitle;
    private String packageName;
    /**
     * Display time in milliseconds. When positive it replaces the timeout passed to
     * SplashView.showWithTimeout; otherwise the caller's timeout is kept.
     */
    private long duration;
    /**
     * Color strings. SplashFetcher falls back to "#fff" and "#000" when the response omits them.
     */
    private String timerTextColor;
    private String timerBgColor;
    private boolean existAppDisplay;

    /**
     * Read from the optional ad_ishiddeninnonwifi field; stays false when that field is absent.
     */
    private boolean hiddenInNonWifi;

    public boolean isHiddenInNonWifi() {
        return hiddenInNonWifi;
    }

    public void setHiddenInNonWifi(boolean hiddenInNonWifi) {
        this.hiddenInNonWifi = hiddenInNonWifi;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTimerBgColor() {
        return timerBgColor;
    }

    public void setTimerBgColor(String timerBgColor) {
        this.timerBgColor = timerBgColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTimerTextColor() {
        return timerTextColor;
    }

    public void setTimerTextColor(String timerColor) {
        this.timerTextColor = timerColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAdType() {
        return adType;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getActionType() {

        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getBgColor() {

        return bgColor;
    }

    public Bitmap getBitmap() {

        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isExistAppDisplay() {
        return existAppDisplay;
    }


    public void setExistAppDisplay(boolean existAppDisplay) {
        this.existAppDisplay = existAppDisplay;
    }
}
