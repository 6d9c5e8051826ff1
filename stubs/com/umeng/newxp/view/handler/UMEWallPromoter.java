// Stand-in for the Umeng xp SDK's com.umeng.newxp.view.handler.UMEWallPromoter (plain stand-in, not the real SDK).
package com.umeng.newxp.view.handler;

import com.umeng.newxp.Promoter;

import org.json.JSONObject;

/**
 * An e-wall goods promoter: a Promoter with its goods fields.
 */
public class UMEWallPromoter extends Promoter {
	public String price;
	public String sell;
	public String shop;

	public static UMEWallPromoter fromJson(JSONObject json) {
		UMEWallPromoter p = new UMEWallPromoter();
		Promoter base = Promoter.fromJson(json);
		p.promoter = base.promoter;
		p.title = base.title;
		p.url = base.url;
		p.text_color = base.text_color;
		p.text_size = base.text_size;
		p.display_type = base.display_type;
		p.icon = base.icon;
		p.img = base.img;
		p.ad_words = base.ad_words;
		p.app_package_name = base.app_package_name;
		p.price = json.optString("price", null);
		p.sell = json.optString("sell", null);
		p.shop = json.optString("shop", null);
		return p;
	}
}
