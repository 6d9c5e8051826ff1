// Stand-in for the Tencent QQ open SDK's TDialog WebViewClient (plain stand-in, not the real SDK).
package analytics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the auth page: auth://tauth.qq.com/#k=v&... completes the login with those values,
 * auth://cancel cancels, auth://close closes, download://URL opens URL in the browser.
 */
public class AuthWebViewClient extends WebViewClient {
	private static final String REDIRECT = "auth://tauth.qq.com/";
	private final AuthDialog dialog;

	public AuthWebViewClient(AuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(REDIRECT)) {
			dialog.finished = true;
			dialog.callback.onComplete(parseValues(url));
			dialog.dismiss();
			return true;
		}
		if (url.startsWith("auth://cancel")) {
			dialog.finished = true;
			dialog.callback.onCancel();
			dialog.dismiss();
			return true;
		}
		if (url.startsWith("auth://close")) {
			dialog.dismiss();
			return true;
		}
		if (url.startsWith("download://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(URLDecoder.decode(url.substring("download://".length()))));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			dialog.getContext().startActivity(intent);
			return true;
		}
		return false;
	}

	/** the k=v pairs of the URL's fragment and query as a JSON object */
	static JSONObject parseValues(String url) {
		JSONObject values = new JSONObject();
		String pairs = url.replace('#', '&').replace('?', '&');
		for (String pair : pairs.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					values.put(URLDecoder.decode(pair.substring(0, eq)),
							URLDecoder.decode(pair.substring(eq + 1)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return values;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		dialog.finished = true;
		dialog.callback.onError(new QqAuthError(errorCode, description, failingUrl));
		dialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		View loading = AuthDialog.loadingRef == null ? null : (View) AuthDialog.loadingRef.get();
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		View loading = AuthDialog.loadingRef == null ? null : (View) AuthDialog.loadingRef.get();
		if (loading != null) {
			loading.setVisibility(View.GONE);
		}
		dialog.webView.setVisibility(View.VISIBLE);
	}
}
