package com.hj.cet4.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.hj.cet4.R;

import analytics.AppConfig;
import analytics.DrawableUtil;
import analytics.RegisterCloseListener;
import analytics.RegisterWebViewClient;

public class RegisterActivity extends Activity {

	private WebView webView;
	private static final String BACK_PARAM = "?back";
	private ProgressBar progressBar;
	private String returnUrl = null;
	private WebViewClient webClient = new RegisterWebViewClient(this);

	public static ProgressBar getProgressBar(RegisterActivity registerActivity) {
		return registerActivity.progressBar;
	}

	public static String setReturnUrl(RegisterActivity registerActivity,
			String returnUrl) {
		registerActivity.returnUrl = returnUrl;
		return returnUrl;
	}

	public static String getReturnUrl(RegisterActivity registerActivity) {
		return registerActivity.returnUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_register);

		webView = (WebView) findViewById(R.id.webView);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setNeedInitialFocus(false);

		initBackButton();

		webView.setWebViewClient(webClient);
		webView.loadUrl("http://pass.example/signup/mobile/register.aspx?source="
				+ AppConfig.FILE_PREFIX + AppConfig.channelId);
	}

	private void initBackButton() {
		Button backButton = (Button) findViewById(R.id.lessonlist_back);

		Drawable backImg = DrawableUtil.createSelector(this, R.drawable.go_back,
				R.drawable.go_back2);
		backButton.setBackgroundDrawable(backImg);

		backButton.setOnClickListener(new RegisterCloseListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
