// Stand-in for the Tencent QQ open SDK's Util/HttpUtils (openUrl, parseJson) (plain stand-in, not the real SDK).
package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtil2 {
	private static final int TIMEOUT = 15000;

	/** JSON of an open-API answer; "true"/"false" and JSONP callback(...) answers are unwrapped. */
	public static JSONObject parseJson(String response) throws JSONException {
		if (response == null) {
			throw new JSONException("empty response");
		}
		String text = response.trim();
		if (text.equals("false")) {
			text = "{value : false}";
		} else if (text.equals("true")) {
			text = "{value : true}";
		} else if (text.contains("allback(")) {
			text = text.substring(text.indexOf('(') + 1, text.lastIndexOf(')')).trim();
		}
		return new JSONObject(text);
	}

	/** GET (params in the query) or POST (params as a form body) of url. */
	public static HttpResponse httpRequest(Context context, String url, String method, Bundle params)
			throws IOException, HttpStatusException, ApiException {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isAvailable()) {
				throw new ApiException("network unavailable");
			}
		}
		String query = encode(params);
		boolean post = "POST".equalsIgnoreCase(method);
		String target = url;
		if (!post && query.length() > 0) {
			target = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			long reqSize = target.length();
			if (post) {
				byte[] body = query.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
				reqSize += body.length;
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new HttpStatusException(HttpStatusException.PREFIX + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return new HttpResponse(new String(buffer.toByteArray(), "UTF-8"), reqSize, buffer.size());
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(Bundle params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (!(value instanceof String)) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode((String) value, "UTF-8"));
			}
		}
		return sb.toString();
	}
}
