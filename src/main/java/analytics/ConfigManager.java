package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The e-wall's settings: the app context (given by {@link #init}), the channel (UMENG_CHANNEL
 * meta-data), the server environment and the screen width.
 */
public class ConfigManager {

	/** which Taobao servers the e-wall talks to */
	public enum Environment2 {
		PRODUCT, TEST, DAILY
	}

	private static ConfigManager instance;

	private Context context;
	private final Environment2 environment = Environment2.PRODUCT;

	private ConfigManager() {
	}

	public static synchronized ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	public synchronized void init(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
	}

	/** @return the app context (null before {@link #init}) */
	public Context getContext() {
		return context;
	}

	public Environment2 getEnvironment() {
		return environment;
	}

	/** @return the UMENG_CHANNEL meta-data, or null */
	public String getChannel() {
		if (context == null) {
			return null;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
			return channel == null ? null : String.valueOf(channel);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** @return the screen width in pixels (0 before {@link #init}) */
	public int getScreenWidth() {
		return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
	}
}
