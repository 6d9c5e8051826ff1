package analytics;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The user agent of the app's web pages: the system WebView's one plus this app's
 * package and version.
 */
public class UserAgentHelper {

	private UserAgentHelper() {
	}

	public static String getUserAgent(Context context) {
		String base;
		try {
			base = WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			base = System.getProperty("http.agent");
		}
		if (base == null) {
			base = "";
		}
		return base + " HJApp/" + AppInfoUtil.getPackageName(context) + "/" + AppInfoUtil.getVersionName(context);
	}
}
