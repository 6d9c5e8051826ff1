/*
 * Shows a full-screen translucent dialog that hosts a WebView for the authorization page, with a
 * loading frame drawn above it. Page events go to an AuthWebViewClient and to a JsBridge
 * registered as "sdk_js_if". Results reach the caller's QqAuthListener through a
 * DialogListenerWrapper and a UiHandler2 bound to the main looper. If the dialog stops while
 * finished is still false, the listener gets a cancel. Static helpers show toasts and a progress
 * dialog from JSON commands, and openInBrowser signs the URL so the flow can go on in an external
 * browser.
 */
package analytics;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthDialog extends Dialog {
	private ProgressBar progressBar;
	private FrameLayout loadingLayout;
	WebView webView;
	private FrameLayout rootLayout;
	DialogListenerWrapper callback;
	Handler handler;
	/**
	 * Must be set true once a result has been delivered; otherwise onStop also reports a cancel.
	 */
	boolean finished = false;
	/**
	 * Static and replaced by each constructor, so every instance builds views and launches
	 * browsers with the context of the most recently created dialog.
	 */
	static WeakReference contextRef;
	static WeakReference loadingRef;
	/**
	 * One Toast is kept and reused, so a new message replaces the previous text instead of
	 * stacking another toast.
	 */
	static Toast toast = null;
	static final FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(
			-1, -1);
	/**
	 * Tracks at most one progress dialog for all callers; it is set to null when action 0
	 * dismisses a showing dialog.
	 */
	private static WeakReference progressDialogRef;
	String url;
	private QqAuthListener listener;

	public AuthDialog(Context context, String url, QqAuthListener listener) {
		// 设置样式
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		contextRef = new WeakReference(context);
		this.url = url;
		// The listener is both wrapped for callbacks and kept as is in listener for the sign
		// request in openInBrowser; the handler runs its messages on the context's main thread.
		this.callback = new DialogListenerWrapper(listener);
		this.handler = new UiHandler2(this.callback, context.getMainLooper());
		this.listener = listener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which buildViews calls, and configureWebView needs the
		// WebView that buildViews creates.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		buildViews();
		configureWebView();
	}

	protected void onStop() {
		if (!finished) {
			callback.onCancel();
		}
		super.onStop();
	}

	private void buildViews() {
		progressBar = new ProgressBar((Context) contextRef.get());
		FrameLayout.LayoutParams progressLp = new FrameLayout.LayoutParams(-2,
				-2);
		progressLp.gravity = 17;
		progressBar.setLayoutParams(progressLp);
		TextView tv = new TextView((Context) contextRef.get());
		tv.setText("test");

		loadingLayout = new FrameLayout((Context) contextRef.get());
		FrameLayout.LayoutParams loadingLp = new FrameLayout.LayoutParams(-1,
				-2);
		loadingLp.bottomMargin = 40;
		loadingLp.leftMargin = 80;
		loadingLp.rightMargin = 80;
		loadingLp.topMargin = 40;
		loadingLp.gravity = 17;
		loadingLayout.setLayoutParams(loadingLp);
		loadingLayout.setBackgroundResource(android.R.drawable.alert_dark_frame);
		loadingLayout.addView(progressBar);
		FrameLayout.LayoutParams wvLp = new FrameLayout.LayoutParams(-1,-1);
		
		webView = new WebView((Context) contextRef.get());
		webView.setLayoutParams(wvLp);

		rootLayout = new FrameLayout((Context) contextRef.get());
		wvLp.gravity = 17;
		rootLayout.setLayoutParams(wvLp);

		// The WebView is added before the loading frame, so the frame is drawn on top of the page.
		rootLayout.addView(webView);
		rootLayout.addView(loadingLayout);
		loadingRef = new WeakReference(loadingLayout);
		setContentView(rootLayout);
	}

	private void configureWebView() {
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new AuthWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		// Form data and cache are cleared, saving is off and the cache mode is no-cache, so each
		// load fetches the page fresh.
		webView.clearFormData();
		webView.clearCache(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setNeedInitialFocus(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true);
		// The database path is set only while the shared context is still reachable.
		if (contextRef != null && contextRef.get() != null) {
			webSettings.setDatabaseEnabled(true);
			webSettings.setDatabasePath(((Context) contextRef.get())
					.getApplicationContext()
					.getDir("databases", 0).getPath());
		}
		webSettings.setDomStorageEnabled(true);

		webView.addJavascriptInterface(new JsBridge(
				this), "sdk_js_if");

		// The page starts loading and the view is then hidden; it stays invisible until other code
		// shows it.
		webView.loadUrl(this.url);
		webView.setLayoutParams(matchParent);
		webView.setVisibility(View.INVISIBLE);
		webView.getSettings().setSavePassword(false);
	}

	public void callJavascript(String method, String params) {
		// Example: method "cb" with params "1,2" loads "javascript:cb(1,2)"; params are inserted
		// verbatim, so they must already form a valid argument list.
		String methodCall = "javascript:" + method + "(" + params + ")";
		this.webView.loadUrl(methodCall);
	}

	static void showToast(Context context, String toastStr) {
		try {
			JSONObject jsonObject = HttpClientUtil2.parseJson(toastStr);
			// Expects JSON with an integer "type" and a "msg"; type 0 shows a short toast, type 1
			// a long one, and any other type shows nothing.
			int type = jsonObject.getInt("type");
			String message = jsonObject.getString("msg");
			if (type == 0) {
				if (toast == null) {
					toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
					toast.show();
				} else {
					toast.setView(toast.getView());
					toast.setText(message);
					// 0 is Toast.LENGTH_SHORT.
					toast.setDuration(0);
					toast.show();
				}
			} else if (type == 1) {
				if (toast == null) {
					toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
					toast.show();
				} else {
					toast.setView(toast.getView());
					toast.setText(message);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static void showProgressDialog(Context context, String progressDialogStr) {
		if (context == null) {
			return;
		}
		if (progressDialogStr == null) {
			return;
		}
		try {
			JSONObject jsonObject = HttpClientUtil2
					.parseJson(progressDialogStr);
			// Action 1 shows the dialog or updates its message, action 0 dismisses it, and other
			// actions do nothing.
			int action = jsonObject.getInt("action");

			String ovetMsg = jsonObject.getString("msg");
			if (action == 1) {
				// A new dialog is made when none is tracked or the old one has been collected;
				// otherwise the tracked one gets the new message and is shown again if hidden.
				if (progressDialogRef == null || progressDialogRef.get() == null) {
					ProgressDialog pd = new ProgressDialog(context);
					pd.setMessage(ovetMsg);
					progressDialogRef = new WeakReference(pd);
					pd.show();
				} else {
					((ProgressDialog) progressDialogRef.get())
							.setMessage(ovetMsg);
					if (!((ProgressDialog) progressDialogRef.get())
							.isShowing()) {
						((ProgressDialog) progressDialogRef.get()).show();
					}
				}
			} else if (action == 0) {
				if (progressDialogRef == null) {
					return;
				}
				// The reference is cleared only when the dialog was showing, so a hidden tracked
				// dialog stays and is reused by the next action 1.
				if ((progressDialogRef.get() != null)
						&& (((ProgressDialog) progressDialogRef.get())
								.isShowing())) {
					((ProgressDialog) progressDialogRef.get()).dismiss();
					progressDialogRef = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// appends the signed serial to the URL and opens it in an external browser
	final boolean openInBrowser(){
		SignManager signManager=SignManager.getInstance();
		String token=signManager.getToken();
		SignRequest signRequest=new SignRequest();
		signRequest.listener=listener;
		signRequest.dialog=this;
		signRequest.token=token;
		String serial=signManager.sign(signRequest);
		// The url field itself is changed, so a second call appends the parameters again; example:
		// "a?x=1" gets "&serial=…", while "a" gets "?serial=…".
		url=url+(url.indexOf("?")>-1?"&":"?");
		url=url+("serial="+serial)+"&token_key="+token+"&browser=1";
		try{
			// The three browser components are tried in turn, and false is returned only when all
			// three launches throw; when the shared context has been collected, launchBrowser does
			// nothing and the result is still true.
			launchBrowser("com.android.browser","com.android.browser.BrowserActivity", url);
		}catch(Exception e){
			try{
				launchBrowser("com.google.android.browser","com.android.browser.BrowserActivity", url);
			}catch(Exception ex){
				try{
					launchBrowser("com.android.chrome","com.google.android.apps.chrome.Main", url);
				}catch(Exception exc){
					return false;
				}
			}
		}
		return true;
	}
	private void launchBrowser(String packageName,String className,String url){
		Intent intent = new Intent();
		// An explicit component means that one activity receives the intent; startActivity throws
		// when it is not installed, which moves openInBrowser on to the next browser.
		intent.setComponent(new ComponentName(packageName,className));
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(0x40000000);
        intent.addFlags(0x10000000);
        intent.setData(Uri.parse(url));
        if (contextRef != null && contextRef.get() != null) {
        	((Context) contextRef.get()).startActivity(intent);
		}
	}

}
