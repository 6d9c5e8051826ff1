// Stand-in for the Umeng xp SDK's com.umeng.newxp.Promoter (plain stand-in, not the real SDK).
package com.umeng.newxp;

import org.json.JSONObject;

/**
 * One promoted item of an exchange (ad) response.
 */
public class Promoter {
	public String promoter;
	public String title;
	public String url;
	public String text_color;
	public String text_size;
	public int display_type;
	public String icon;
	public String img;
	public String ad_words;
	public String app_package_name;

	public Promoter() {
	}

	public static Promoter fromJson(JSONObject json) {
		Promoter p = new Promoter();
		p.promoter = json.optString("promoter", null);
		p.title = json.optString("title", null);
		p.url = json.optString("url", null);
		p.text_color = json.optString("text_color", null);
		p.text_size = json.optString("text_size", null);
		p.display_type = json.optInt("display_type", 0);
		p.icon = json.optString("icon", null);
		p.img = json.optString("img", null);
		p.ad_words = json.optString("ad_words", null);
		p.app_package_name = json.optString("app_package_name", null);
		return p;
	}
}
