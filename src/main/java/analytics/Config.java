package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Key-value store of the statistics engine, kept in a SharedPreferences file named at init.
 */
public class Config {

    private static final Config INSTANCE = new Config();

    private SharedPreferences prefs;
    private String name;

    private Config() {
    }

    public static synchronized void init(Context context, String name) {
        if (context == null || name == null) {
            return;
        }
        if (INSTANCE.prefs == null || !name.equals(INSTANCE.name)) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            INSTANCE.prefs = app.getSharedPreferences(name, Context.MODE_PRIVATE);
            INSTANCE.name = name;
        }
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return prefs != null;
    }

    private SharedPreferences.Editor edit() {
        if (prefs == null) {
            throw new ConfigException("Config is not initialized.");
        }
        return prefs.edit();
    }

    private void commit(SharedPreferences.Editor editor, String key) {
        if (!editor.commit()) {
            throw new ConfigException("Failed to save " + key);
        }
    }

    public void putString(String key, String value) {
        commit(edit().putString(key, value), key);
    }

    public void putInt(String key, int value) {
        commit(edit().putInt(key, value), key);
    }

    public void putLong(String key, long value) {
        commit(edit().putLong(key, value), key);
    }

    public void putFloat(String key, float value) {
        commit(edit().putFloat(key, value), key);
    }

    public void putBoolean(String key, boolean value) {
        commit(edit().putBoolean(key, value), key);
    }

    public void putStringSet(String key, Set<String> value) {
        commit(edit().putStringSet(key, value), key);
    }

    public String getString(String key, String defValue) {
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs == null ? defValue : prefs.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs == null ? defValue : prefs.getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs == null ? defValue : prefs.getStringSet(key, defValue);
    }
}
