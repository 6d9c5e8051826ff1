package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One latency measurement of a host: value = connect time in ms (negative = failed), time = when.
 */
public class PingRecord {

	private int value;
	private long time;

	public PingRecord() {
		this(0, System.currentTimeMillis());
	}

	public PingRecord(int value, long time) {
		this.value = value;
		this.time = time;
	}

	public int getValue() {
		return value;
	}

	public long getTime() {
		return time;
	}

	public PingRecord fromJson(JSONObject json) throws JSONException {
		value = json.getInt("v");
		time = json.getLong("t");
		return this;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("v", value);
		json.put("t", time);
		return json;
	}
}
