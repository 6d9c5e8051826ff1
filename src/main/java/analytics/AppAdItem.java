package analytics;

/**
 * 每个应用的广告
 */
public class AppAdItem implements JsonEntity {
    @JsonMapping.Key(name = "ad_existappisdisplay", type = JsonMapping.ValueType.BOOL)
    public boolean existAppIsDisplay;
    @JsonMapping.Key(name = "app_name", type = JsonMapping.ValueType.STRING)
    public String appName;
    @JsonMapping.Key(name = "app_actiontype", type = JsonMapping.ValueType.INT)
    public int actionType;
    @JsonMapping.Key(name = "app_scheme", type = JsonMapping.ValueType.STRING)
    public String scheme;
    @JsonMapping.Key(name = "app_actionurl", type = JsonMapping.ValueType.STRING)
    public String actionUrl;
    @JsonMapping.Key(name = "package_name", type = JsonMapping.ValueType.STRING)
    public String packageName;
    @JsonMapping.Key(name = "advert_title", type = JsonMapping.ValueType.STRING)
    public String advertTitle;
    @JsonMapping.Key(name = "app_summary", type = JsonMapping.ValueType.STRING)
    public String summary;
    @JsonMapping.Key(name = "app_imageurl", type = JsonMapping.ValueType.STRING)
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

    public static AppAdItem fromJson(String jsonObject) {
        return JsonEntity.Parser.parse(jsonObject, AppAdItem.class);
    }

    public static String toJson(Object object) {
        return JsonEntity.Writer.write(object);
    }
}
