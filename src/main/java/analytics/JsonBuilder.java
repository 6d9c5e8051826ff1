package analytics;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
	public static String toJson(HashMap<String, String> map) {
		String strValue = "";
		if (null != map) {
			final JSONObject obj = new JSONObject();
			for (String key : map.keySet()) {
				Object value = map.get(key);
				try {
					obj.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			strValue = obj.toString();
		}
		return strValue;
	}

	public static String toJson(RecordAccessor... data) {
		JSONObject obj = new JSONObject();
		for (int i = 0; i < data.length; ++i) {
			obj = appendRecord(obj, data[i]);
		}

		return obj.toString();
	}

	private static JSONObject appendRecord(JSONObject obj, RecordAccessor data) {
		if (null == data || null == obj) {
			return obj;
		}
		int dataNum = data.getNum();
		DebugLog.error("data from json:" + data.getClass().getName());
		DebugLog.error("data from json:" + data.toString());
		DebugLog.error("dataNum from json:" + dataNum);
		for (int index = 0; index < dataNum; index++) {
			try {

				Object v = data.getValue(index);
				if (null == v) {
					continue;
				}
				if (v instanceof String
						&& !TextUtils.isEmpty((String) v)) {
					if (0 != index &&
							(data instanceof FlagRecord)) {
						JSONArray jsonArray = new JSONArray(
								(String) v);
						obj.put(data.getName(index), jsonArray);
					}else{
						String value = (String) v;
						DebugLog.info(data.getName(index) + ":"
								+ value);
						obj.put(data.getName(index), value);
					}
				} else if (v instanceof Boolean) {
					Boolean value = (Boolean) v;
					obj.put(data.getName(index), value);
				} else if (v instanceof Long) {
					Long value = (Long) v;
					obj.put(data.getName(index), value);
				}else if (v instanceof Integer) {
					Integer value = (Integer) v;
					obj.put(data.getName(index), value);
				} else if(v instanceof JSONObject){
					DebugLog.info("default--" + data.getName(index) + ":"
							+ v);
					obj.put(data.getName(index), v);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return obj;
	}
}
