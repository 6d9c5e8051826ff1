package analytics;

import org.json.JSONObject;

/**
 * One item of an e-wall page: its key, sku, extra report data and its goods.
 */
public class ListItemModel {
	private String key;
	private String sku;
	public String extra;
	public GoodsModel goods;

	public static ListItemModel fromJson(JSONObject json) {
		ListItemModel item = new ListItemModel();
		item.key = json.optString("key", json.optString("id", null));
		item.sku = json.optString("sku", null);
		item.extra = json.optString("extra", null);
		item.goods = GoodsModel.fromJson(json);
		return item;
	}

	public String getKey() {
		return key;
	}

	public String getSku() {
		return sku;
	}
}
