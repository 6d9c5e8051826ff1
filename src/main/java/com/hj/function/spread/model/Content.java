/*
 * Models one ad block as a JSON bean. Scalar fields map to the keys named in their annotations.
 * ad_app_list is read as a list whose elements are built as AppListItem objects, as the Element
 * annotation names. A Content is the nested content of SpreadReceiveData, and fromJSON and toJSON
 * go through the same JsonBean Parser and Serializer as the other beans.
 */
package com.hj.function.spread.model;

import java.util.List;

import analytics.JsonAnnotations;
import analytics.JsonAnnotations.Type;
import analytics.JsonBean;

public class Content implements JsonBean {

	@JsonAnnotations.Field(name = "ad_name", type = Type.STRING)
	public String ad_name; // 广告组名
	/**
	 * ListField together with Element names AppListItem as the class to build for each entry of
	 * the JSON array.
	 */
	@JsonAnnotations.ListField(name = "ad_app_list", type = Type.OBJ)
	@JsonAnnotations.Element(value = AppListItem.class)
	public List<AppListItem> ad_app_list;
	@JsonAnnotations.Field(name = "ad_type", type = Type.INT)
	public int ad_type;
	/**
	 * The begin and end times stay raw strings; this class neither parses nor compares them.
	 */
	@JsonAnnotations.Field(name = "ad_begintime", type = Type.STRING)
	public String ad_begintime;// 广告板块的开始时间
	@JsonAnnotations.Field(name = "ad_endtime", type = Type.STRING)
	public String ad_endtime;// 广告板块的结束时间
	@JsonAnnotations.Field(name = "ad_existappisdisplay", type = Type.BOOL)
	public boolean ad_existappisdisplay;// 安装过的应用时候显示
	@JsonAnnotations.Field(name = "ad_israndom", type = Type.BOOL)
	public boolean ad_israndom;// 是否需要app随机排序
	@JsonAnnotations.Field(name = "ad_lastupdate", type = Type.STRING)
	public String ad_lastupdate;// 最新修改时间
	@JsonAnnotations.Field(name = "ad_haschange", type = Type.BOOL)
	public boolean ad_haschange;// 是否改变了
	@JsonAnnotations.Field(name = "ad_id", type = Type.INT)
	public int ad_id;// 广告板块id号
	
	/**
	 * The annotation carries the JSON key ad_ishiddeninnonwifi, so the Java name hideNoWifi and
	 * its getter isHideNoWifi differ from the name on the wire.
	 */
	@JsonAnnotations.Field(name = "ad_ishiddeninnonwifi", type = Type.BOOL)
	public boolean hideNoWifi;
	
	public String getAd_name() {
		return ad_name;
	}

	public List<AppListItem> getAd_app_list() {
		return ad_app_list;
	}

	public int getAd_type() {
		return ad_type;
	}

	public String getAd_begintime() {
		return ad_begintime;
	}

	public String getAd_endtime() {
		return ad_endtime;
	}

	public boolean getAd_existappisdisplay() {
		return ad_existappisdisplay;
	}

	public boolean getAd_israndom() {
		return ad_israndom;
	}

	public String getAd_lastupdate() {
		return ad_lastupdate;
	}

	public boolean getAd_haschange() {
		return ad_haschange;
	}

	public int getAd_id() {
		return ad_id;
	}

	public boolean isHideNoWifi() {
		return hideNoWifi;
	}

	public static Content fromJSON(String json) {
		return JsonBean.Parser.parse(json, Content.class);
	}

	public static String toJSON(Object data) {
		return JsonBean.Serializer.serialize(data);
	}
	
	

}
