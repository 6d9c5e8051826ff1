package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView of the e-wall pages: JavaScript and DOM storage on, links through a
 * {@link UrlInterceptClient}.
 */
public class BaseWebView extends WebView {
	public BaseWebView(Context context) {
		super(context);
		configure();
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure();
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configure();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configure() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}

	/** Makes the object callable from the page's JavaScript under the name. */
	@SuppressLint("JavascriptInterface")
	public void setJSInterface(Object jsInterface, String key) {
		addJavascriptInterface(jsInterface, key);
	}

	public void setUrlFilter(UrlInterceptClient client) {
		setWebViewClient(client);
	}
}
