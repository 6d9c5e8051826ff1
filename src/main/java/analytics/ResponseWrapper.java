package analytics;

import org.json.JSONObject;

/**
 * The JSON answer of an e-wall request ({@link AsyncJob}); a TOP-style error is an
 * "error_response" object (or "success": false) with a "msg"/"message".
 */
public class ResponseWrapper {
	protected JSONObject json;
	protected RequestOptions options;
	private String errorMessage;

	public ResponseWrapper(JSONObject json, RequestOptions options) {
		this.json = json;
		this.options = options;
	}

	/** A failed request: no JSON, only the reason. */
	public static ResponseWrapper error(String message, RequestOptions options) {
		ResponseWrapper wrapper = new ResponseWrapper(null, options);
		wrapper.errorMessage = message;
		return wrapper;
	}

	public boolean hasError() {
		return json == null || json.has("error_response");
	}

	public boolean isSuccess() {
		return json != null && !json.has("error_response") && json.optBoolean("success", true);
	}

	public String getMessage() {
		if (errorMessage != null) {
			return errorMessage;
		}
		if (json == null) {
			return null;
		}
		JSONObject error = json.optJSONObject("error_response");
		if (error != null) {
			return error.optString("msg", error.optString("sub_msg", null));
		}
		return json.optString("message", json.optString("msg", null));
	}

	/** @return the whole JSON answer */
	public JSONObject getBody() {
		return json;
	}

	public JSONObject getJson() {
		return json;
	}

	/** @return the JSON object under the key, or null */
	public JSONObject getJsonObject(String key) {
		return json == null ? null : json.optJSONObject(key);
	}
}
