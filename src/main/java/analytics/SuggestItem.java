package analytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A search suggestion of suggest.taobao.com: {"result":[["keyword","count"], ...]}.
 */
public class SuggestItem {
	public final String keyword;
	public final String count;

	public SuggestItem(String keyword, String count) {
		this.keyword = keyword;
		this.count = count;
	}

	/** @return the suggestions, or null when the answer has none */
	public static ArrayList<SuggestItem> parseList(JSONObject json) {
		JSONArray result = json == null ? null : json.optJSONArray("result");
		if (result == null) {
			return null;
		}
		ArrayList<SuggestItem> items = new ArrayList<SuggestItem>();
		for (int i = 0; i < result.length(); i++) {
			JSONArray pair = result.optJSONArray(i);
			if (pair != null && pair.length() > 0) {
				items.add(new SuggestItem(pair.optString(0), pair.optString(1, "")));
			}
		}
		return items;
	}

	@Override
	public String toString() {
		return keyword + " (" + count + ")";
	}
}
