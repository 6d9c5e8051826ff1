/*
 * Maps the app's environment (release, beta or alpha) to and from a numeric code. fromContext asks
 * a content provider for this app's stored code by matching its package name, and fromCode turns
 * that code into a constant. The public action and extra names are the keys that EnvChangeReceiver
 * reads from broadcasts that announce a changed environment.
 */
package analytics;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public enum AppEnv {
	ENV_RELEASE(0), ENV_BETA(1), ENV_ALPHA(2);

	public static final String ACTION_ENV_CHANGED = "com.quavivik.appmanager.env_changed";
	public static final String EXTRA_PACKAGE_NAME = "package_name";
	public static final String ENV_CODE_KEY = "env_code";

	private static final String ENV_CODE_COLUMN = "env_code";
	private static final String ID_COLUMN = "_id";
	private static final String PACKAGE_NAME_COLUMN = "package_name";
	private static final String APP_NAME_COLUMN = "app_name";

	private static final Uri APP_INFO_URI = Uri.parse("content://com.quavivik.appmanager/app_info");

	private int envCode;

	AppEnv(int envCode) {
		this.envCode = envCode;
	}

	public int getCode() {
		return envCode;
	}

	/**
	 * Any code other than 1 or 2 falls through to ENV_RELEASE, so 0, -1 and 7 all give release.
	 */
	public static AppEnv fromCode(int code) {
		switch (code) {
			case 1:
				return ENV_BETA;

			case 2:
				return ENV_ALPHA;

			case 0:
			default:
				return ENV_RELEASE;
		}
	}

	/**
	 * Takes column 0 of the first matching row, which is env_code because the projection holds
	 * only that column. A null cursor or no matching row gives ENV_RELEASE. The cursor is closed
	 * on both paths.
	 */
	public static AppEnv fromContext(Context context) {
		ContentResolver resolver = context.getContentResolver();
		String whereClause = PACKAGE_NAME_COLUMN + "=?";
		String[] whereArgs = {context.getPackageName()};
		String[] projection = {ENV_CODE_COLUMN};
		Cursor cursor = resolver.query(APP_INFO_URI, projection, whereClause, whereArgs, null);
		if ((cursor != null) && (cursor.moveToFirst())) {
			int code = cursor.getInt(0);
			cursor.close();

			return fromCode(code);
		}
		if (cursor != null) {
			cursor.close();
		}

		return ENV_RELEASE;
	}
}
