package analytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods item of the e-wall favourites: {id, url, title, pic, price}; checked in edit mode.
 */
public class FavItem {
	private String id;
	private String url;
	private String title;
	private String pic;
	private String price;
	private boolean checked;

	public static FavItem fromJson(JSONObject json) {
		FavItem item = new FavItem();
		item.id = json.optString("id", json.optString("itemId", null));
		item.url = json.optString("url", null);
		item.title = json.optString("title", null);
		item.pic = json.optString("pic", null);
		item.price = json.optString("price", null);
		return item;
	}

	/** @return the items of a favourites answer: result.items (or items) */
	public static List<FavItem> parseList(JSONObject json) {
		List<FavItem> items = new ArrayList<FavItem>();
		if (json == null) {
			return items;
		}
		JSONObject result = json.optJSONObject("result");
		JSONArray array = (result != null ? result : json).optJSONArray("items");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				items.add(fromJson(item));
			}
		}
		return items;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getPrice() {
		return price;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
