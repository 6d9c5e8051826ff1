/*
 * Static wrapper around the default SharedPreferences. init2 must run before any other call: until
 * then getPrefs and getEditor throw NullPointerException. Every write reuses the single editor
 * created in init2.
 */
package analytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class AppInitializer {

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	private static boolean initialized = false;

	/**
	 * Calling this again replaces both prefs and editor with fresh ones for the given context. The
	 * flag stays true.
	 */
	public static void init2(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
		initialized = true;
	}

	private static SharedPreferences getPrefs() {
		if (!initialized) {
			throw new NullPointerException("do init(Context context) before work");
		} else {
			return prefs;
		}
	}

	private static SharedPreferences.Editor getEditor() {
		if (!initialized) {
			throw new NullPointerException("do init(Context context) before work");
		} else {
			return editor;
		}
	}

	public static boolean contains2(String key) {
		return getPrefs().contains(key);
	}

	public static int getInt2(String key, int defaultValue) {
		return getPrefs().getInt(key, defaultValue);
	}

	public static long getLong2(String key, long defaultValue) {
		return getPrefs().getLong(key, defaultValue);
	}

	public static String getString2(String key, String defaultValue) {
		return getPrefs().getString(key, defaultValue);
	}

	/**
	 * The annotation only marks a method that needs API level 11. It does not stop a call on older
	 * devices.
	 */
	@TargetApi(value = 11)
	public static Set<String> getStringSet2(String key, Set<String> defaultValues) {
		return getPrefs().getStringSet(key, defaultValues);
	}

	public static boolean getBoolean2(String key, boolean defaultValue) {
		return getPrefs().getBoolean(key, defaultValue);
	}

	public static float getFloat2(String key, float defaultValue) {
		return getPrefs().getFloat(key, defaultValue);
	}

	/**
	 * apply queues the write to disk in the background, but the in-memory value can be read
	 * straight away.
	 */
	public static void putInt2(String key, int value) {
		getEditor().putInt(key, value);
		getEditor().apply();
	}

	public static void putLong2(String key, long value) {
		getEditor().putLong(key, value);
		getEditor().apply();
	}

	public static void putString2(String key, String value) {
		getEditor().putString(key, value);
		getEditor().apply();
	}

	@TargetApi(value = 11)
	public static void putStringSet2(String key, Set<String> value) {
		getEditor().putStringSet(key, value);
		getEditor().apply();
	}

	public static void putBoolean2(String key, boolean value) {
		getEditor().putBoolean(key, value);
		getEditor().apply();
	}

	public static void putFloat2(String key, float value) {
		getEditor().putFloat(key, value);
		getEditor().apply();
	}

	/**
	 * Unlike the put methods, this uses commit. commit writes synchronously on the calling thread,
	 * and its boolean result is dropped here.
	 */
	public static void remove2(String key) {
		getEditor().remove(key);
		getEditor().commit();
	}

	/**
	 * SharedPreferences does not keep a strong reference to the listener, so the caller must hold
	 * one for callbacks to continue.
	 */
	public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getPrefs().registerOnSharedPreferenceChangeListener(listener);
	}

	public static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getPrefs().unregisterOnSharedPreferenceChangeListener(listener);
	}
}
