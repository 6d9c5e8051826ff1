// Stand-in for the Umeng xp SDK's web-page window com.umeng.newxp.view.common.g (plain stand-in, not the real SDK).
package com.umeng.newxp.view.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A full-screen dialog showing a web page (the goods' comments / share page).
 */
public class g extends Dialog {
	private final String url;
	private final boolean javaScript;
	private boolean cancelOnTouchOutside = true;

	public g(Context context, String url, boolean javaScript) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
		this.url = url;
		this.javaScript = javaScript;
	}

	/** whether a touch outside the page closes the window */
	public void a(boolean cancel) {
		cancelOnTouchOutside = cancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(cancelOnTouchOutside);
		WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(javaScript);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
