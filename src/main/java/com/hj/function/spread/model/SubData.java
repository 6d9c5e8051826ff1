/*
 * Holds the parameters of an ad request and is serialized as the data object inside
 * SpreadSubmitData. The constructor fixes defaults for platform and advert type. The caller fills
 * package name, app info, timestamp, version and channel through the setters before the object is
 * serialized.
 */
package com.hj.function.spread.model;

import analytics.JsonAnnotations;
import analytics.JsonAnnotations.Type;
import analytics.JsonBean;

public class SubData implements JsonBean {

	/** 请求广告数据的平台，暂时设计为安卓1。ios为2 **/
	public static final int PLATFORM_ANDROID = 1;
	public static final int PLATFORM_IOS = 2;

	/** 广告墙 **/
	public static final int ADVERT_TYPE_AD_WALL_BINNER = 1;
	public static final int ADVERT_TYPE_AD_WALL = 2;
	public static final int ADVERT_TYPE_AD_BOTTOM_BANNER = 3;
	public static final int ADVERT_TYPE_AD_INSERT = 4;

	@JsonAnnotations.Field(name = "package_name", type = Type.STRING)
	public String package_name;
	@JsonAnnotations.Field(name = "app_info", type = Type.STRING)
	public String app_info;// 携带的app信息
	@JsonAnnotations.Field(name = "platform", type = Type.INT)
	public int platform;// 请求的平台
	@JsonAnnotations.Field(name = "advert_type", type = Type.INT)
	public int advert_type;// 请求广告的类型
	/**
	 * Kept as a string; its format is left to whoever calls setTime_stamp.
	 */
	@JsonAnnotations.Field(name = "time_stamp", type = Type.STRING)
	public String time_stamp;// 时间戳
	@JsonAnnotations.Field(name = "version", type = Type.STRING)
	public String version;// 客户端版本号
	@JsonAnnotations.Field(name = "channel", type = Type.STRING)
	public String channel;// 渠道号

	/**
	 * Defaults to Android and the insert ad type. platform and advert_type have no setters, so any
	 * other value can only come from a direct field write or from fromJSON.
	 */
	public SubData() {
		platform = PLATFORM_ANDROID;
		advert_type = ADVERT_TYPE_AD_INSERT;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getApp_info() {
		return app_info;
	}

	public void setApp_info(String app_info) {
		this.app_info = app_info;
	}

	public int getPlatform() {
		return platform;
	}

	public int getAdvert_type() {
		return advert_type;
	}

	public String getTime_stamp() {
		return time_stamp;
	}

	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}

	/**
	 * version and channel have setters but no getters, so other code reads them through the public
	 * fields.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public static SubData fromJSON(String json) {
		return JsonBean.Parser.parse(json, SubData.class);
	}

	/**
	 * Like the other beans, toJSON accepts any Object, so SubData.toJSON(x) serializes x whatever
	 * its class.
	 */
	public static String toJSON(Object data) {
		return JsonBean.Serializer.serialize(data);
	}
}
