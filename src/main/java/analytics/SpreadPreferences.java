/*
 * Thin wrapper over one SharedPreferences file holding the interstitial's ad cache: last update
 * time, ad content and last show time, all as strings. getInstance gives a shared instance on
 * FILE_NAME, while the public constructor opens any other file, such as ADWALL_FILE_NAME. Every
 * write goes through commit, so it reaches disk before the call returns.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推广相关的配置
 */

public class SpreadPreferences {
	public static final String SPREAD_PREFIX = "spread";

	public static final String FILE_NAME = SPREAD_PREFIX + "_info.xml";
	/** the ad wall's own store (ADWallActivity); FILE_NAME is the interstitial's (SpreadThread, SpreadActivity) */
	public static final String ADWALL_FILE_NAME = "adwall_info.xml";
	public static final String KEY_AD_LAST_UPDATE_TIME = SPREAD_PREFIX
			+ "_ad_last_update_time";

	/**
	 * 保存广告的新内容
	 */
	public static final String KEY_AD_CONTENT = SPREAD_PREFIX + "_ad_content";

	public static final String DEFAULT_TIME = "-1";

	public static final String KEY_LAST_SHOW_TIME = SPREAD_PREFIX
			+ "_last_show_time";
	public static final String ZERO_TIME = "0";
	
	private SharedPreferences prefs = null;
	private Context context;

	private static SpreadPreferences instance = null;

	private SpreadPreferences(Context context) {
		this(context, FILE_NAME);
	}

	public SpreadPreferences(Context context, String fileName) {
		this.context = context;
		initPrefs(fileName);
	}

	private void initPrefs(String fileName) {
		prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the first Context it is given; later contexts are ignored.
	 */
	public static synchronized SpreadPreferences getInstance(Context context) {
		if (instance == null)
			instance = new SpreadPreferences(context);

		return instance;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * Stores any key in this file, such as KEY_AD_CONTENT, which has no dedicated setter.
	 */
	public void put(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void clear2() {
		// Removes every key in this file only, not in other files opened through the public
		// constructor.
		prefs.edit().clear().commit();
	}

	public String getAdLastUpdateTime() {
		// An empty string means no update time was ever stored.
		return prefs.getString(KEY_AD_LAST_UPDATE_TIME, "");
	}
	
	public void setAdLastUpdateTime(String time) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_AD_LAST_UPDATE_TIME, time);
		editor.commit();
	}

	public String getLastShowTime() {
		// Returns DEFAULT_TIME, "-1", when no show time was stored.
		return prefs.getString(KEY_LAST_SHOW_TIME, DEFAULT_TIME);
	}

	public void setLastShowTime(String time) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_LAST_SHOW_TIME, time);
		editor.commit();
	}
}
