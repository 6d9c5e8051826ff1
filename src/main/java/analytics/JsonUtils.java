package analytics;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	private static final String NULL_STRING = "null";
	/**
	 * 日期格式
	 */
	private static SimpleDateFormat dateFormat = null;
	static {
		// Default pattern and locale. Date strings in any other format fail to parse, and optDate
		// and optDateAt then return null.
		dateFormat = new SimpleDateFormat();

	}

	/**
	 * 获取Json中的boolean字段内容
	 */
	public static Boolean optBoolean(JSONObject object, String name) {
		// A missing key, a wrong type or a null object all give false, so absent and false look
		// the same.
		try {
			return object.getBoolean(name);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 获取Json中的string字段内容
	 */
	public static String optString(JSONObject object, String name) {
		try {
			String ret = object.getString(name);
			// The text "null" in any letter case is treated as absent.
			if (!ret.equalsIgnoreCase(NULL_STRING))
				return ret;
			else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取Json中的int字段内容
	 */
	public static Integer optInt(JSONObject object, String name) {
		try {
			// A missing or non-numeric value gives 0, the same as a stored 0.
			return object.getInt(name);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 获取Json中的double字段内容
	 */
	public static Double optDouble(JSONObject object, String name) {
		try {
			return object.getDouble(name);
		} catch (Exception e) {
			return 0.0;
		}
	}

	/**
	 * 获取Json中的long字段内容
	 */
	public static Long optLong(JSONObject object, String name) {
		try {
			return object.getLong(name);
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * 获取Json中的date字段内容
	 */
	public static Date optDate(JSONObject object, String name) {
		try {
			// Goes through optString, so a missing value and "null" both give null before parsing.
			String date = optString(object, name);
			if (date == null || date.length() == 0)
				return null;
			return dateFormat.parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取Json中的JSONArray字段内容
	 */
	public static JSONArray optJSONArray(JSONObject object, String name) {

		// Only JSONException is caught. A missing field gives an empty array, while optJSONObject
		// gives null.
		try {
			return object.getJSONArray(name);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/**
	 * 获取Json中的JSONObject字段内容
	 */
	public static JSONObject optJSONObject(JSONObject object, String name) {

		try {
			return object.getJSONObject(name);
		} catch (JSONException e) {
			return null;

		}

	}

	/**
	 * 获取Json中的JSONObject字段内容
	 */
	public static JSONObject optJSONObjectAt(JSONArray jsonArray, int index) {

		try {
			return jsonArray.getJSONObject(index);
		} catch (JSONException e) {

			return null;
		}

	}

	/**
	 * 获取Json中的Int字段内容
	 */
	public static Integer optIntAt(JSONArray jsonArray, int index) {

		try {
			return jsonArray.getInt(index);
		} catch (Exception e) {
			return 0;
		}

	}

	/**
	 * 获取Json中的Long字段内容
	 */
	public static Long optLongAt(JSONArray jsonArray, int index) {

		try {
			return jsonArray.getLong(index);
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * 获取Json中的Boolean字段内容
	 */
	public static Boolean optBooleanAt(JSONArray jsonArray, int index) {

		try {
			return jsonArray.getBoolean(index);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 获取Json中的string字段内容
	 */
	public static String optStringAt(JSONArray jsonArray, int index) {

		try {
			String value = jsonArray.getString(index);
			// Unlike optString, this match is case-sensitive, so "NULL" is returned as text.
			if (value.equals("null")) {
				return null;
			} else {
				return value;
			}
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * 获取Json中的double字段内容
	 */
	public static Double optDoubleAt(JSONArray jsonArray, int index) {

		try {
			// Only JSONException is caught here, unlike optIntAt and optLongAt.
			return jsonArray.getDouble(index);
		} catch (JSONException e) {
			return 0.0;
		}
	}

	/**
	 * 获取Json中的date字段内容
	 */
	public static Date optDateAt(JSONArray jsonArray, int index) {

		try {
			String date = jsonArray.getString(index);
			if (date == null || date.length() == 0)
				return null;
			return dateFormat.parse(date);
		} catch (Exception e) {
			return null;
		}
	}
}
