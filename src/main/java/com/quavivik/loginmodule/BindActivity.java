/*
 * WebView screen that builds a bind address from the platform and auth JSON passed by
 * LoginActivity and then loads it. onCreate configures the WebView and starts LoadBindUrlTask.
 * That task runs buildBindUrl, including its form post, in the background and loads the returned
 * address on the main thread. The back key finishes the screen without setting a result.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

import analytics.ApiConstants;
import analytics.AppInfo;
import analytics.BindWebViewClient;
import analytics.HttpUtil;

public class BindActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private WebViewClient webViewClient = new BindWebViewClient(this);

    /**
     * Static accessor that gives code outside this class, given the activity, the progress bar.
     */
    public static ProgressBar getProgressBar(BindActivity bindActivity) {
	return bindActivity.progressBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.base_login_bind);
	webView = (WebView) findViewById(R.id.webView);
	// 0 is View.SCROLLBARS_INSIDE_OVERLAY.
	webView.setScrollBarStyle(0);
	progressBar = (ProgressBar) findViewById(R.id.progressBar);
	WebSettings webSettings = webView.getSettings();
	webSettings.setJavaScriptEnabled(true);
	webSettings.setPluginsEnabled(true);
	webSettings.setNeedInitialFocus(false);
	webView.setWebViewClient(webViewClient);
	// Started last, after the client is attached, so the first page load goes through
	// webViewClient.
	new LoadBindUrlTask().execute();
    }

    class LoadBindUrlTask extends AsyncTask<Void, Void, String> {

	@Override
	protected void onPreExecute() {
	    super.onPreExecute();
	    // 0 is View.VISIBLE; the bar is shown before the address is built.
	    BindActivity.getProgressBar(BindActivity.this)
	    .setVisibility(0);
	}

	@Override
	protected String doInBackground(Void... params) {
	    Intent mIntent = getIntent();
	    String url = null;
	    try {
		// If any exception occurs, url stays null, and that null is what onPostExecute hands to
		// loadUrl.
		url = buildBindUrl(webView, mIntent);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return url;
	}

	@Override
	protected void onPostExecute(String result) {
	    showUrl(result);
	}

	/**
	 * Runs on the main thread as part of onPostExecute, where touching the WebView is allowed.
	 */
	protected void showUrl(String result) {
	    super.onPostExecute(result);
	    webView.loadUrl(result);
	}
    }

    /**
     * Uses the plat and json extras set by LoginTask. For plat qq the result is
     * BIND_URL?platform=qq&resultjson=<json>&source=<channel>, with the values appended as given.
     * The package goes only into the posted form.
     */
    public String buildBindUrl(WebView webView, Intent intent) {
	Map<String, String> params = new HashMap<String, String>();
	params.put("platform", intent.getStringExtra("plat"));
	params.put("resultjson", intent.getStringExtra("json"));
	params.put("source", AppInfo.getAppChannel(this));
	params.put("package", AppInfo.getPackageName(this));
	String bindUrl = ApiConstants.BIND_URL;
	StringBuilder url = new StringBuilder();
	url.append("?").append("platform")
	.append("=").append(
	    intent.getStringExtra("plat")).append(
		"&");
	url.append("resultjson").append("=").append(
	    intent.getStringExtra("json")).append("&");
	url.append("source").append("=").append(
	    AppInfo.getAppChannel(getApplicationContext()));
	// Posts the four map entries to the base address before the query string is attached to the
	// returned value.
	HttpUtil.postForm(bindUrl, params, null,
	    null);
	// the query carries the third-party auth result, so only the base address is logged
	Log.i("bindUrl", bindUrl);
	return bindUrl + url.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Finishing without setResult means the caller receives RESULT_CANCELED.
	switch (keyCode) {
	case KeyEvent.KEYCODE_BACK:
	    finish();
	    return true;
	}
	return super.onKeyDown(keyCode, event);
    }
}
