/*
 * Splits a URL at its first '?' into a path and a map of raw, still-encoded query values. getParam
 * decodes a value on read; setParam encodes on write and rebuilds the URL from the map.
 */
package analytics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlQuery {

	Map<String, String> params = new HashMap<String, String>();
	String path;

	public UrlQuery(String url) {
		int questIdx = url.indexOf("?");
		// With no '?' the whole URL becomes the path. A '?' at index 0 leaves path null and parses
		// no params.
		path = questIdx < 0 ? url : null;
		if (questIdx > 0) {
			path = url.substring(0, questIdx);
			String queryStr = url.substring(questIdx + 1);

			String[] kvs = queryStr.split("&");
			if (kvs != null) {
				for (int i = 0; i < kvs.length; i++) {
					// Only pairs with exactly one '=' are kept, so "a=b=c" and a bare "flag" are
					// dropped. A repeated key keeps its last value.
					String[] entries = kvs[i].split("=");
					if (entries != null && entries.length == 2) {
						params.put(entries[0], entries[1]);
					}
				}
			}
		}
	}
	
	/**
	 * auto decode
	 */
	public String getParam(String key) {
		// A missing key gives null, which URLDecoder.decode rejects, so the catch returns "" in
		// that case.
		String value = params.get(key);
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * set and returns url with param
	 * @return url with param
	 */
	public String setParam(String key, String value) {
		try {
			value = URLEncoder.encode(value, "UTF-8");
			params.put(key, value);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Pairs come out in HashMap order, not input order, followed by a trailing '&'. For
		// example, path "/p" with only q set to "a b" gives "/p?q=a+b&".
		String url = path + "?";
		for (Map.Entry<String, String> param : params.entrySet()) {
			url += StringUtil.concatObjects(param.getKey(), "=", param.getValue(), "&");
		}
		return url;
	}
}
