package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quavivik.bulbs.SmallBulbsActivity;

/**
 * The functions of the bulbs page's "hj_event" JavaScript object (see BulbsConstants and
 * {@link BaseChromeClient}): each takes the WebView, then the page's arguments.
 */
public class JsEventHandler {
	private static final String QQ_GROUP_URL = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

	private JsEventHandler() {
	}

	/** The page offers itself for sharing: shows the share button. */
	public static void onBulbShare(WebView view, String url, String title, String content, String image) {
		if (view.getContext() instanceof SmallBulbsActivity) {
			((SmallBulbsActivity) view.getContext()).onShare(url, title, content, image);
		}
	}

	/** Opens the share chooser at once. */
	public static void openShareWindow(WebView view, String url, String title, String content, String image) {
		ShareManager manager = SessionHelper.getInstance().getSessionManager();
		if (manager != null && view.getContext() instanceof Activity) {
			manager.onShare(url, title, content, image, (Activity) view.getContext());
		}
	}

	public static void requestBulbsRequest(WebView view, String url) {
		BulbsUtils.requestBulbs(view.getContext(), url);
	}

	public static void onClickBulbs(WebView view) {
		BulbsUtils.reportBulbsClick(view.getContext());
	}

	/**
	 * Opens QQ's join-group page for the group key.
	 *
	 * @return whether QQ could be started
	 */
	public static boolean addQQGroup(WebView view, String key) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_GROUP_URL + key));
		try {
			view.getContext().startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return the logged-in user's token ("" when not logged in)
	 */
	public static String getUserToken(WebView view) {
		return AppUtils.getToken(view.getContext());
	}

	/**
	 * Passes the logged-in user's token to the page's callback function.
	 */
	public static String getUserToken(WebView view, String callback) {
		Context context = view.getContext();
		String token = AppUtils.getToken(context);
		if (!TextUtils.isEmpty(callback) && context instanceof BulbsMessageListener) {
			((BulbsMessageListener) context).onMessage(callback + "(" + org.json.JSONObject.quote(token) + ")");
		}
		return token;
	}
}
