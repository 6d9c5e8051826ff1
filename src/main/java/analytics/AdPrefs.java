/*
 * Stores one ad date string in a private SharedPreferences file and reads it back, opening that
 * file on first use and keeping it in a static field shared by later calls. It also reads the
 * status bar height by reflecting on the platform's internal dimension resources, returning 0 if
 * any step of that lookup throws.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

public class AdPrefs {
	private static SharedPreferences prefs = null;

	private static final String PREFS_NAME = "key";
	
	private static void initPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(
					PREFS_NAME
					, Context.MODE_PRIVATE);
		}
	}
	
	public static void saveAdDate(String adDate, Context context) {
		initPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ad_date", adDate);
		// commit() writes synchronously before returning.
		editor.commit();
	}

	public static String getAdDate(Context context) {
		initPrefs(context);
		return prefs.getString("ad_date", "20000101");
	}

	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;

	}


}
