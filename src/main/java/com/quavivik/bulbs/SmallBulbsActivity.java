/*
 * Hosts a WebView page with a title bar, a loading bar, an error view, and refresh, share, retry
 * and back buttons. start() passes the URL and title as extras. onCreate finishes early when the
 * URL is missing; otherwise it binds views, sets up the WebView and loads the page. Helper classes
 * (click listener, handler, page client) reach the private state through the static accessors.
 * Share requests stored by onShare and messages passed to onMessage arrive from outside. onDestroy
 * tears the WebView down and clears session cookies.
 */
package com.quavivik.bulbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import analytics.BaseChromeClient;
import analytics.JsEventHandler;
import analytics.LoadingProgressView;
import analytics.BulbsHandler;
import analytics.BulbsMessageListener;
import analytics.JavascriptRunnable;
import analytics.BulbsWebViewClient;
import analytics.SessionHelper;
import analytics.ShareManager;
import analytics.BulbsClickListener;
import analytics.UserAgentHelper;

public class SmallBulbsActivity extends FragmentActivity implements BulbsMessageListener {

	/**
	 * Taken from the SessionHelper singleton; DownloadStarter treats null as having no handler and
	 * opens the download URL in a browser.
	 */
	private ShareManager sessionManager = null;
	private WebView webView;
	private LoadingProgressView loadingBar;
	private View errorPage;
	private Button retryButton;
	private ImageButton refreshButton;

	private ImageButton shareButton;

	private ImageButton backButton;

	/**
	 * The four share fields start empty and are replaced only when onShare's check passes; helpers
	 * read them through the static getters.
	 */
	private String shareUrl = "";
	private String shareTitle = "";
	private String shareContent = "";
	private String shareImage = "";

	/**
	 * When non-empty it fixes the header text; when empty, the header follows the page title from
	 * onReceivedTitle.
	 */
	private String url;

	private String title;

	private TextView headerText;

	/**
	 * Set by helpers through setLoadFailed and cleared by reloadWebView.
	 */
	private boolean loadFailed;

	/**
	 * One listener instance serves the refresh, share, retry and back buttons, all bound in
	 * bindViews.
	 */
	View.OnClickListener clickListener = new BulbsClickListener(this);

	/**
	 * onShare sends empty message 0 here after a share request passes its check.
	 */
	Handler messageHandler = new BulbsHandler(this);

	WebViewClient pageClient = new BulbsWebViewClient(this);

	public static String getShareImage(SmallBulbsActivity context) {
		return context.shareImage;
	}

	public static LoadingProgressView getLoadingBar(SmallBulbsActivity context) {
		return context.loadingBar;
	}

	public static boolean isLoadFailed(SmallBulbsActivity context) {
		return context.loadFailed;
	}

	public static View getErrorPage(SmallBulbsActivity context) {
		return context.errorPage;
	}

	public static WebView getWebView(SmallBulbsActivity context) {
		return context.webView;
	}

	public static void reload(SmallBulbsActivity context) {
		context.reloadWebView();
	}
	
	/**
	 * Stores the flag and returns the stored value, so a caller can set and test it in one
	 * expression.
	 */
	public static boolean setLoadFailed(SmallBulbsActivity context,boolean failed) {
		context.loadFailed = failed;
		return context.loadFailed;
	}

	public static ShareManager getSessionManager(SmallBulbsActivity context) {
		return context.sessionManager;
	}

	public static String getShareUrl(SmallBulbsActivity context) {
		return context.shareUrl;
	}

	public static String getShareTitle(SmallBulbsActivity context) {
		return context.shareTitle;
	}

	public static String getShareContent(SmallBulbsActivity context) {
		return context.shareContent;
	}

	public static ImageButton getShareButton(SmallBulbsActivity context) {
		return context.shareButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_small_bulbs_webview);
		initSessionManager();
		Intent intent = getIntent();
		// A missing intent or an empty http_url ends the activity before any view is bound, so
		// webView stays null; onPause and onDestroy check for that.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("http_url"))) {
			finish();
			return;
		}
		url = intent.getStringExtra("http_url");
		title = intent.getStringExtra("web_title");
		bindViews();
		configWebView();
		// With no title extra, the header is left for JsChromeClient.onReceivedTitle to fill from
		// the page.
		if (!TextUtils.isEmpty(title))
			headerText.setText(title);
		webView.loadUrl(url);
	}

	/**
	 * Uses the same extra keys that onCreate reads; a null or empty url makes the started activity
	 * finish at once.
	 */
	public static void start(Context context, String url, String title) {
		Intent mIntent = new Intent(context, SmallBulbsActivity.class);
		mIntent.putExtra("http_url", url);
		mIntent.putExtra("web_title", title);
		context.startActivity(mIntent);
	}

	private void initSessionManager() {
		SessionHelper.getInstance().init(this);
		sessionManager = SessionHelper.getInstance().getSessionManager();
	}

	private void bindViews() {
		loadingBar = (LoadingProgressView) findViewById(R.id.loading_bar);
		errorPage = findViewById(R.id.error_page);
		retryButton = (Button) findViewById(R.id.refresh);
		headerText = (TextView) findViewById(R.id.header_text);
		webView = (WebView) findViewById(R.id.webview);
		refreshButton = (ImageButton) findViewById(R.id.bt_refresh);

		backButton = (ImageButton) findViewById(R.id.header_left_back_ib);

		shareButton = (ImageButton) findViewById(R.id.bt_share);
		refreshButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		retryButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
	}

	/**
	 * For a download link it opens the URL in an external viewer when no session manager exists or
	 * checkShare(url) returns false; otherwise it does nothing more here.
	 */
	class DownloadStarter implements DownloadListener {
		private DownloadStarter() {
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			if (getSessionManager(SmallBulbsActivity.this) == null) {
				openInBrowser(url);
				return;
			}

			if (!getSessionManager(SmallBulbsActivity.this).checkShare(url)) {
				openInBrowser(url);
				return;
			}
		}
	}

	@Override
	protected void onPause() {
		if (webView != null)
			webView.onPause();
		super.onPause();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configWebView() {
		// Automatic image loading is on from KitKat upward and off on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Cached content is used whenever present, even if stale; the network is used only on a
		// cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setUserAgentString(UserAgentHelper.getUserAgent(this));
		webView.requestFocusFromTouch();
		webView.setWebViewClient(pageClient);
		webView.setDownloadListener(new DownloadStarter());
		// Page progress and titles come through this client; the interface name and handler class
		// are passed on to BaseChromeClient.
		webView.setWebChromeClient(new JsChromeClient("hj_event", JsEventHandler.class));
	}

	private void openInBrowser(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void onShare(String url, String title, String content, String image) {
		// Nothing is stored or signalled unless the session manager accepts all four values.
		if (sessionManager.checkShare(url, title, content, image)) {
			messageHandler.sendEmptyMessage(0);
			shareUrl = url;
			shareTitle = title;
			shareContent = content;
			shareImage = image;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	/**
	 * CookieSyncManager is created before getInstance is called; only session cookies are removed,
	 * so persistent cookies remain.
	 */
	private void clearCookies() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
	}

	public class JsChromeClient extends BaseChromeClient {

		public JsChromeClient(String interfaceName, Class object) {
			super(interfaceName, object);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Forwards the 0–100 page progress to the loading bar.
			getLoadingBar(SmallBulbsActivity.this).setProgress(newProgress);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Uses the page's title only when no title came in the intent.
			if (TextUtils.isEmpty(SmallBulbsActivity.this.title)) {
				headerText.setText(title);
			}
		}
	}

	private void reloadWebView() {
		webView.reload();
		// The failure flag is cleared once the reload has been requested, so a new error can set
		// it again.
		loadFailed = false;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown clears the cache including disk files, clears history, detaches the WebView
		// from the root layout, then destroys it; any exception is printed and swallowed so
		// destruction finishes.
		try {
			if (webView != null) {
				webView.clearCache(true);
				webView.clearHistory();
				final View content = getRootContent(SmallBulbsActivity.this);
				if (content != null) {
					ViewGroup parent = (ViewGroup) content;
					parent.removeView(webView);
				}
				webView.removeAllViews();
				webView.destroy();
				clearCookies();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first child of android.R.id.content, the root of the inflated layout; removeView
	 * only detaches the WebView if it is a direct child of that root.
	 */
	private static View getRootContent(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back walks the page history first; at the first page it falls through to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onMessage(String message) {
		// Ignored when no WebView exists; runOnUiThread runs the JavascriptRunnable at once on the
		// UI thread, or posts it from any other thread.
		if (webView != null)
			runOnUiThread(new JavascriptRunnable(this, message));
	}

}
