/*
 * Describes one app entry of an ad block as a JSON bean. Each public field carries an annotation
 * that binds it to a JSON key and value type. fromJSON hands a string to JsonBean.Parser to fill a
 * new instance, and toJSON hands any object to JsonBean.Serializer. The getters only read the
 * fields and there are no setters, so values come from parsing or from direct writes to the public
 * fields.
 */
package com.hj.function.spread.model;

import analytics.JsonAnnotations;
import analytics.JsonAnnotations.Type;
import analytics.JsonBean;

public class AppListItem implements JsonBean {


	/** 否则没有动作不响应点击事件 **/
	public final static int ACTIONTYPE_NO_ACTION = 0;
	/** 点击后自动下载apk **/
	public final static int ACTIONTYPE_DOWNLOADAPK = 1;
	/** 点击后打开指定的url **/
	public final static int ACTIONTYPE_OPEN_URL = 2;

	@JsonAnnotations.Field(name = "app_unique_id", type = Type.INT)
	public int app_unique_id;
	@JsonAnnotations.Field(name = "app_name", type = Type.STRING)
	public String app_name;

	@JsonAnnotations.Field(name = "app_title", type = Type.STRING)
	public String app_title;
	@JsonAnnotations.Field(name = "app_imageurl", type = Type.STRING)
	public String app_imageurl;
	/**
	 * Mapped as Type.DOUBLE, so a size with a fraction is kept rather than cut to a whole number.
	 */
	@JsonAnnotations.Field(name = "app_filesize", type = Type.DOUBLE)
	public double app_filesize;
	@JsonAnnotations.Field(name = "app_actiontype", type = Type.INT)
	public int app_actiontype;
	@JsonAnnotations.Field(name = "app_actionurl", type = Type.STRING)
	public String app_actionurl;
	@JsonAnnotations.Field(name = "app_orderby", type = Type.INT)
	public int app_orderby;
	@JsonAnnotations.Field(name = "app_iconurl", type = Type.STRING)
	public String app_iconurl;
	/**
	 * A boxed Long, unlike the other numeric fields, so it holds null rather than 0 until a value
	 * is assigned; callers unboxing getApp_downnum need to allow for null.
	 */
	@JsonAnnotations.Field(name = "app_downnum", type = Type.LONG)
	public Long app_downnum;
	@JsonAnnotations.Field(name = "app_summary", type = Type.STRING)
	public String app_summary;
	@JsonAnnotations.Field(name = "app_scheme", type = Type.STRING)
	public String app_scheme;
	@JsonAnnotations.Field(name = "package_name", type = Type.STRING)
	public String package_name;

	@JsonAnnotations.Field(name = "app_slogan", type = Type.STRING)
	public String app_slogan;
	@JsonAnnotations.Field(name = "app_frequency", type = Type.INT)
	public int app_frequency;
	@JsonAnnotations.Field(name = "app_priority", type = Type.INT)
	public int app_priority;
	@JsonAnnotations.Field(name = "app_id", type = Type.INT)
	public int app_id;

	public int getApp_unique_id() {
		return app_unique_id;
	}

	public String getApp_name() {
		return app_name;
	}

	public String getApp_title() {
		return app_title;
	}

	public String getApp_imageurl() {
		return app_imageurl;
	}

	public double getApp_filesize() {
		return app_filesize;
	}

	public int getApp_actiontype() {
		return app_actiontype;
	}

	public String getApp_actionurl() {
		return app_actionurl;
	}

	public int getApp_orderby() {
		return app_orderby;
	}

	public String getApp_iconurl() {
		return app_iconurl;
	}

	public Long getApp_downnum() {
		return app_downnum;
	}

	public String getApp_summary() {
		return app_summary;
	}

	public String getApp_scheme() {
		return app_scheme;
	}

	public String getPackage_name() {
		return package_name;
	}

	public String getApp_slogan() {
		return app_slogan;
	}

	public int getApp_frequency() {
		return app_frequency;
	}

	public int getApp_priority() {
		return app_priority;
	}
	
	public int getApp_id() {
		return app_id;
	}

	/**
	 * Builds an AppListItem from a JSON string by letting JsonBean.Parser fill the annotated
	 * fields by their keys.
	 */
	public static AppListItem fromJSON(String json) {
		return JsonBean.Parser.parse(json, AppListItem.class);
	}

	/**
	 * Takes any Object, not only an AppListItem, and returns whatever JsonBean.Serializer produces
	 * for it.
	 */
	public static String toJSON(Object data) {
		return JsonBean.Serializer.serialize(data);
	}

}
