package analytics;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Holds this app's context, its development environment (AppEnv, followed through the app
 * manager's env-changed broadcast) and a device token: a random id generated once and kept in
 * the preferences.
 */
public class TokenStore {
	private static final String PREFS_NAME = "com.quavivik.token";
	private static final String KEY_TOKEN = "device_token";

	private static TokenStore instance;

	Context context;
	AppEnv env;
	EnvChangeListener listener;
	private String token;
	private EnvChangeReceiver receiver;

	private TokenStore() {
	}

	public static synchronized TokenStore getInstance() {
		if (instance == null) {
			instance = new TokenStore();
		}
		return instance;
	}

	/**
	 * Gives the store the app's context (the first call wins).
	 */
	public synchronized void init(Context ctx) {
		if (context == null && ctx != null) {
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
	}

	public Application getApplication() {
		return context instanceof Application ? (Application) context : null;
	}

	public synchronized AppEnv getEnv() {
		if (env == null) {
			if (context == null) {
				return AppEnv.ENV_RELEASE;
			}
			try {
				env = AppEnv.fromContext(context);
			} catch (Exception e) {
				env = AppEnv.ENV_RELEASE;
			}
		}
		return env;
	}

	/**
	 * Calls the listener when the app manager switches this app's environment.
	 */
	public synchronized void setEnvChangeListener(EnvChangeListener envListener) {
		listener = envListener;
		if (context != null && receiver == null && envListener != null) {
			getEnv();
			receiver = new EnvChangeReceiver(this);
			context.registerReceiver(receiver, new IntentFilter(AppEnv.ACTION_ENV_CHANGED));
		}
	}

	/**
	 * @return the device token, or "" before {@link #init} was called
	 */
	public synchronized String getToken() {
		if (token != null) {
			return token;
		}
		if (context == null) {
			return "";
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}
}
