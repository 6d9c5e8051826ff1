package analytics;

import org.json.JSONObject;

/**
 * The goods of an e-wall grid item: its id, page url, title, picture and price.
 */
public class GoodsModel {
	public String id;
	public String url;
	public String title;
	public String pic;
	public String price;

	public static GoodsModel fromJson(JSONObject json) {
		GoodsModel goods = new GoodsModel();
		goods.id = json.optString("id", json.optString("itemId", null));
		goods.url = json.optString("url", null);
		goods.title = json.optString("title", null);
		goods.pic = json.optString("pic", json.optString("img", null));
		goods.price = json.optString("price", null);
		return goods;
	}
}
