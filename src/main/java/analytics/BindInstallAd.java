/*
 * Carries one ad's id, type, promoted apps and off-Wi-Fi hiding flag. The fetcher fills it through
 * setters from the server response. The view reads the id, type and list to build rows and report
 * events.
 */
package analytics;

import java.util.List;

/**
 * 绑安具体数据
 */
public class BindInstallAd implements JsonBean {
    @JsonAnnotations.Field(name = "ad_id", type = JsonAnnotations.Type.INT)
    public int adId;
    @JsonAnnotations.Field(name = "ad_type", type = JsonAnnotations.Type.INT)
    public int adType;

    /**
     * Elements are typed as AppAdItem through the Element annotation; the list stays null when an
     * instance is built with setters and setAdList is never called.
     */
    @JsonAnnotations.ListField(name = "ad_list", type = JsonAnnotations.Type.OBJ)
    @JsonAnnotations.Element(value = AppAdItem.class)
    public List<AppAdItem> adList;

    /**
     * The fetcher sets this to false when the response lacks the key.
     */
    @JsonAnnotations.Field(name = "ad_ishiddeninnonwifi", type = JsonAnnotations.Type.BOOL)
    public boolean hiddenInNonWifi;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public List<AppAdItem> getAdList() {
        return adList;
    }

    public void setAdList(List<AppAdItem> adList) {
        this.adList = adList;
    }

    public boolean isHiddenInNonWifi() {
        return hiddenInNonWifi;
    }

    public void setHiddenInNonWifi(boolean hiddenInNonWifi) {
        this.hiddenInNonWifi = hiddenInNonWifi;
    }

    /**
     * Parsing and serializing both delegate to JsonBean, which maps fields by their annotations.
     */
    public static BindInstallAd fromJson(String jsonObject) {
        return JsonBean.Parser.parse(jsonObject, BindInstallAd.class);
    }

    public static String toJson(Object object) {
        return JsonBean.Serializer.serialize(object);
    }
}
