package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The bulbs page's session: sharing of the page (a plain ACTION_SEND chooser) and the auto
 * login of pages on the class site for a logged-in user (BulbsConstants.AUTO_LOGIN_URL).
 */
public class BulbsSessionManager {
	private static final String CLASS_SITE = "class.vendor.example";

	private final Context context;

	public BulbsSessionManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * @return whether the link can be shared (an http(s) link)
	 */
	public boolean checkShare(String url) {
		return !TextUtils.isEmpty(url)
				&& (url.startsWith("http://") || url.startsWith("https://"));
	}

	/**
	 * @return whether the page can be shared with this title, text and image
	 */
	public boolean checkShare(String url, String title, String content, String image) {
		return checkShare(url) && !(TextUtils.isEmpty(title) && TextUtils.isEmpty(content));
	}

	/**
	 * Opens the system share chooser with the title, the text and the link (and the image link).
	 */
	public void onShare(String url, String title, String content, String image, Activity activity) {
		if (activity == null || !checkShare(url)) {
			return;
		}
		StringBuilder text = new StringBuilder();
		if (!TextUtils.isEmpty(content)) {
			text.append(content).append(' ');
		}
		text.append(url);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		if (!TextUtils.isEmpty(title)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TITLE, title);
		}
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		if (!TextUtils.isEmpty(image)) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
		}
		activity.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * Loads a page of the class site through the auto-login url when the user is logged in.
	 *
	 * @return true when the url was handled here
	 */
	public boolean handleUrl(WebView view, String url) {
		if (view == null || TextUtils.isEmpty(url) || !url.startsWith("http")) {
			return false;
		}
		String token = AppUtils.getToken(context);
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		if (host == null || !host.endsWith(CLASS_SITE) || "/auto_login/".equals(uri.getPath())) {
			return false;
		}
		try {
			view.loadUrl(String.format(BulbsConstants.AUTO_LOGIN_URL, URLEncoder.encode(token, "UTF-8"),
					URLEncoder.encode(url, "UTF-8")));
			return true;
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}
}
