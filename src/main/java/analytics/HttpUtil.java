package analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Synchronous HTTP helpers. postForm is the one synchronous form POST of the app
 * (HttpHelper.requestWithParams and the login module's calls go through it).
 */
public class HttpUtil {
	private static final int TIMEOUT = 15000;
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * POSTs the params as an application/x-www-form-urlencoded body.
	 *
	 * @param headers extra request headers, may be null
	 * @param charset charset of the body and of the answer, null for UTF-8
	 * @return the response body, or null when the request failed
	 */
	public static String postForm(String url, Map<String, String> params,
			Map<String, String> headers, String charset) {
		if (charset == null) {
			charset = DEFAULT_CHARSET;
		}
		HttpURLConnection conn = null;
		try {
			byte[] body = encodeForm(params, charset).getBytes(charset);
			conn = open(url, headers);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + charset);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return readBody(conn, charset);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** GETs the url and returns the body; throws on a network error or a non-2xx status. */
	public static String get(String url) throws IOException {
		HttpURLConnection conn = open(url, null);
		try {
			conn.setRequestMethod("GET");
			return readBody(conn, DEFAULT_CHARSET);
		} finally {
			conn.disconnect();
		}
	}

	public static String encodeForm(Map<String, String> params, String charset)
			throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), charset)).append('=');
				if (entry.getValue() != null) {
					sb.append(URLEncoder.encode(entry.getValue(), charset));
				}
			}
		}
		return sb.toString();
	}

	private static HttpURLConnection open(String url, Map<String, String> headers)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setUseCaches(false);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return conn;
	}

	private static String readBody(HttpURLConnection conn, String charset)
			throws IOException {
		int status = conn.getResponseCode();
		if (status < 200 || status >= 300) {
			throw new IOException("HTTP " + status + " for " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return new String(buffer.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
