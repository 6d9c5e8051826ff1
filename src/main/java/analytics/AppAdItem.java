/*
 * Plain data holder for one promoted app, with getters and setters over public fields. Annotations
 * tie each field to a JSON key so the shared JsonBean parser and serializer can map it. The
 * fetcher fills items by hand from its response. The view reads the summary, action URL and title
 * to build a checkbox row and a download task.
 */
package analytics;

/**
 * 每个应用的广告
 */
public class AppAdItem implements JsonBean {
    /**
     * Each annotation gives the JSON key and value kind that JsonBean uses for the field below;
     * when the fetcher builds items, this flag is copied from the enclosing ad content rather than
     * read per app.
     */
    @JsonAnnotations.Field(name = "ad_existappisdisplay", type = JsonAnnotations.Type.BOOL)
    public boolean existAppIsDisplay;
    @JsonAnnotations.Field(name = "app_name", type = JsonAnnotations.Type.STRING)
    public String appName;
    @JsonAnnotations.Field(name = "app_actiontype", type = JsonAnnotations.Type.INT)
    public int actionType;
    @JsonAnnotations.Field(name = "app_scheme", type = JsonAnnotations.Type.STRING)
    public String scheme;
    @JsonAnnotations.Field(name = "app_actionurl", type = JsonAnnotations.Type.STRING)
    public String actionUrl;
    @JsonAnnotations.Field(name = "package_name", type = JsonAnnotations.Type.STRING)
    public String packageName;
    @JsonAnnotations.Field(name = "advert_title", type = JsonAnnotations.Type.STRING)
    public String advertTitle;
    @JsonAnnotations.Field(name = "app_summary", type = JsonAnnotations.Type.STRING)
    public String summary;
    @JsonAnnotations.Field(name = "app_imageurl", type = JsonAnnotations.Type.STRING)
    public String imageUrl;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isExistAppIsDisplay() {
        return existAppIsDisplay;
    }

    public void setExistAppIsDisplay(boolean existAppIsDisplay) {
        this.existAppIsDisplay = existAppIsDisplay;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Builds an item from a JSON string by handing the string and this class to JsonBean.Parser.
     */
    public static AppAdItem fromJson(String jsonObject) {
        return JsonBean.Parser.parse(jsonObject, AppAdItem.class);
    }

    /**
     * Accepts any object, not only an item, and returns whatever JsonBean.Serializer produces for
     * it.
     */
    public static String toJson(Object object) {
        return JsonBean.Serializer.serialize(object);
    }
}
