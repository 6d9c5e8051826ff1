package analytics;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads an Android system property (android.os.SystemProperties, by reflection).
 */
public final class PropertyReader {

	public static String getProperty(Context context, String key, String defValue) {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Method get = properties.getMethod("get", String.class, String.class);
			String value = (String) get.invoke(null, key, defValue);
			return value == null || value.length() == 0 ? defValue : value;
		} catch (Exception e) {
			return defValue;
		}
	}
}
