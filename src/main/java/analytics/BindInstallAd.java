package analytics;

import java.util.List;

/**
 * 绑安具体数据
 */
public class BindInstallAd implements JsonEntity {
    @JsonMapping.Key(name = "ad_id", type = JsonMapping.ValueType.INT)
    public int adId;
    @JsonMapping.Key(name = "ad_type", type = JsonMapping.ValueType.INT)
    public int adType;

    @JsonMapping.ListKey(name = "ad_list", type = JsonMapping.ValueType.OBJ)
    @JsonMapping.ItemType(value = AppAdItem.class)
    public List<AppAdItem> adList;

    @JsonMapping.Key(name = "ad_ishiddeninnonwifi", type = JsonMapping.ValueType.BOOL)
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

    public static BindInstallAd fromJson(String jsonObject) {
        return JsonEntity.Parser.parse(jsonObject, BindInstallAd.class);
    }

    public static String toJson(Object object) {
        return JsonEntity.Writer.write(object);
    }
}
