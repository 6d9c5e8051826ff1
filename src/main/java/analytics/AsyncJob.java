package analytics;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request of the e-wall request layer: a GET of getUrl() with the job's parameters
 * (a TOP-style "method" among them), signed unless the options say otherwise (t = time,
 * app_key and sign = MD5(secret + sorted key/values + secret) from the GlobalConfig), run
 * through NetworkRequestManager and parsed by {@link #parse(byte[])} into a ResponseWrapper.
 * Subclasses set their options in {@link #configure()}, called just before the request.
 */
public class AsyncJob implements ResponseParser {
	public static final String DEFAULT_URL = "http://re.m.taobao.com/data.htm?";

	protected RequestOptions options;
	/** the options of the last request made */
	protected RequestOptions lastResult;
	protected Map<String, String> params = new LinkedHashMap<String, String>();
	/** parameters given unencoded (addParam(k, v, false)) */
	private final List<String> rawKeys = new ArrayList<String>();
	private String cacheId;

	public AsyncJob() {
		init();
	}

	/** Called from the constructor. */
	protected void init() {
	}

	/** Sets the job's options; the default options are signed and cacheable. */
	protected void configure() {
		options = new RequestOptions();
		apply(options);
	}

	public void apply(RequestOptions requestOptions) {
		options = requestOptions;
	}

	public void setOptions(RequestOptions requestOptions) {
		apply(requestOptions);
	}

	/** Sets the options and the key the response is cached under. */
	public void setup(RequestOptions requestOptions, String id) {
		apply(requestOptions);
		cacheId = id;
	}

	public void setMethod(String method) {
		params.put("method", method);
	}

	public void put(String key, Object value) {
		addParam(key, value == null ? null : String.valueOf(value));
	}

	public void addParam(String key, String value) {
		addParam(key, value, true);
	}

	/** @param encode false when the value is to be sent as given */
	public void addParam(String key, String value, boolean encode) {
		if (key == null || value == null) {
			return;
		}
		params.put(key, value);
		if (encode) {
			rawKeys.remove(key);
		} else if (!rawKeys.contains(key)) {
			rawKeys.add(key);
		}
	}

	public String getUrl() {
		return DEFAULT_URL;
	}

	/** Called when the job is performed again. */
	protected void onReset() {
		params.remove("t");
		params.remove("sign");
		params.remove("app_key");
	}

	/** Called after the request, before its result is returned. */
	protected void onFinished() {
		lastResult = options;
	}

	/** @return the parsed JSON answer, or null when the body is not JSON */
	public Object parse(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		try {
			return new ResponseWrapper(new JSONObject(new String(data, "UTF-8")), options);
		} catch (Exception e) {
			Logger.logError("parse failed " + e);
			return null;
		}
	}

	String buildUrl() {
		if (options.isSigned()) {
			GlobalConfig config = RequestTask.getGlobalConfig();
			params.put("t", String.valueOf(System.currentTimeMillis()));
			if (config.appKey.length() > 0) {
				params.put("app_key", config.appKey);
			}
			params.put("sign", sign(config.appSecret));
		}
		StringBuilder sb = new StringBuilder(getUrl());
		char last = sb.length() == 0 ? '?' : sb.charAt(sb.length() - 1);
		boolean first = last == '?' || last == '&';
		if (!first && sb.indexOf("?") < 0) {
			sb.append('?');
			first = true;
		}
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			sb.append(encode(e.getKey())).append('=')
					.append(rawKeys.contains(e.getKey()) ? e.getValue() : encode(e.getValue()));
		}
		return sb.toString();
	}

	private String sign(String secret) {
		List<String> keys = new ArrayList<String>(params.keySet());
		keys.remove("sign");
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder(secret);
		for (String key : keys) {
			sb.append(key).append(params.get(key));
		}
		sb.append(secret);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Runs the request on the calling thread.
	 *
	 * @return the answer; a failed request gives a wrapper without JSON and the reason
	 */
	public ResponseWrapper perform() {
		if (lastResult != null) {
			onReset();
		}
		configure();
		if (options == null) {
			options = new RequestOptions();
		}
		String url = buildUrl();
		if (cacheId != null) {
			options.setCacheKey(cacheId);
		} else if (options.getCacheKey() == null && options.isCacheable()) {
			options.setCacheKey(url);
		}
		Response response = NetworkRequestManager.getInstance().execute(url, options);
		ResponseWrapper result;
		if (response == null || !response.isSuccess()) {
			result = ResponseWrapper.error(response == null ? null : response.message, options);
		} else {
			Object parsed = parse(response.body);
			if (parsed instanceof ResponseWrapper) {
				result = (ResponseWrapper) parsed;
			} else {
				result = ResponseWrapper.error("unparsable response", options);
			}
		}
		onFinished();
		return result;
	}
}
