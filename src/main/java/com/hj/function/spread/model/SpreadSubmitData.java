/*
 * Forms the request envelope sent for ad data, made of an action string plus a SubData that holds
 * the request parameters, and serialized through JsonBean.
 */
package com.hj.function.spread.model;

import analytics.JsonAnnotations;
import analytics.JsonAnnotations.Type;
import analytics.JsonBean;

public class SpreadSubmitData implements JsonBean {
	// 定义一些常量
	public static final int PLATFORM_ANDROID = 1;
	public static final int PLATFORM_IOS = 2;

	/**
	 * These match the ADVERT_TYPE_* constants in SubData, but SubData's constructor uses its own
	 * copy, so a change here does not alter that default.
	 */
	public static final int ADVERT_TYPE_AD_WALL_BINNER = 1;
	public static final int ADVERT_TYPE_AD_WALL = 2;
	public static final int ADVERT_TYPE_AD_BOTTOM_BANNER = 3;
	public static final int ADVERT_TYPE_AD_INSERT = 4;

	@JsonAnnotations.Field(name = "action", type = Type.STRING)
	public String action;
	@JsonAnnotations.Field(name = "data", type = Type.OBJ)
	@JsonAnnotations.Element(value = SubData.class)
	public SubData data;

	/**
	 * Presets action to appadvert and creates a new SubData, so data is non-null until setData
	 * replaces it.
	 */
	public SpreadSubmitData() {
		super();
		this.action = "appadvert";
		this.data = new SubData();
	}

	public String getAction() {
		return action;
	}

	public SubData getData() {
		return data;
	}

	public void setData(SubData data) {
		this.data = data;
	}

	public static SpreadSubmitData fromJSON(String json) {
		return JsonBean.Parser.parse(json, SpreadSubmitData.class);
	}

	public static String toJSON(Object data) {
		return JsonBean.Serializer.serialize(data);
	}

}
