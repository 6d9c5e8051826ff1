/*
 * Shows a binding web page in a WebView, built from the launching Intent's "plat" and "json"
 * extras plus the app's channel id. onCreate sets up the WebView with JavaScript on, wires the
 * back button, then starts a background task. That task calls loadBindPage, which posts the same
 * three fields as a form and sends the page load to the UI thread. The progress bar is shown
 * before the task runs and can be reached from outside the class through a static getter.
 */
package com.hj.cet4.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.hj.cet4.R;

import java.util.HashMap;
import java.util.Map;

import analytics.AppConfig;
import analytics.BindWebViewClient;
import analytics.DrawableUtil;
import analytics.FinishClickListener;
import analytics.HttpUtil;

public class BindActivity extends Activity{
	/**
	 * The client is given this activity when the field is initialized, before onCreate runs.
	 */
	private WebViewClient webViewClient = new BindWebViewClient(this);//绑定页面webviewClient
	private WebView webView;
	private ProgressBar progressBar;
	
	public static ProgressBar getProgressBar(BindActivity bindActivity){
		return bindActivity.progressBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_register);
		webView = (WebView) findViewById(R.id.webView);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		WebSettings webseting = webView.getSettings();
		webseting.setJavaScriptEnabled(true);
		webseting.setPluginsEnabled(true);
		webseting.setNeedInitialFocus(false);
		setupBackButton();
		webView.setWebViewClient(webViewClient);
		// Started after the client is set, so the page load goes through that client.
		new BindPageTask().execute();
	}
	
	class BindPageTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// onPreExecute runs on the UI thread, so the bar can be shown here before loading
			// starts.
			getProgressBar(BindActivity.this).setVisibility(View.VISIBLE);
		}
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
		}
		@Override
		protected Void doInBackground(Void... params)
		{
			Intent intent = getIntent();
			try
			{
				// Any exception from building the request or from the post is only printed, and
				// the task still returns null.
				loadBindPage(webView, intent);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		
		
	}
	
	public void loadBindPage(final WebView webView, Intent intent)
	{
		Map<String,String> paramMap = new HashMap<String, String>();
		//post内容
		paramMap.put("platform", intent.getStringExtra("plat"));
		paramMap.put("resultjson", intent.getStringExtra("json"));
		paramMap.put("source", AppConfig.channelId);
		//get内容
		String bindUrl = AppConfig.BIND_URL;
		// A missing extra is appended as the text "null", since string concatenation turns a null
		// reference into that word.
		String getUrl = "?platform=" + intent.getStringExtra("plat")
					+ "&resultjson=" + intent.getStringExtra("json")
					+ "&source=" + AppConfig.channelId;
		
		//加载URL（WebView只能在UI线程里调用）
		final String pageUrl = bindUrl + getUrl;
		Runnable loadPage = new Runnable()
		{
			public void run()
			{
				webView.loadUrl(pageUrl);
			}
		};
		// This method runs on the task's worker thread, so the load is posted to the UI thread.
		runOnUiThread(loadPage);
		System.out.println("&&&" + bindUrl + getUrl);
		// Blocks the worker thread on a form POST of the same fields, and the response is only
		// printed.
		String rspString = HttpUtil.postForm(bindUrl, paramMap, null, null);	
		System.out.println("$$$" + rspString);
		// Posts the same Runnable again, so the URL is requested a second time after the POST
		// returns.
		runOnUiThread(loadPage);
	}

	private void setupBackButton()
	{
		Button back = (Button) findViewById(R.id.lessonlist_back);
		Drawable shap = DrawableUtil.createSelector(BindActivity.this,
				R.drawable.go_back, R.drawable.go_back2);
		back.setBackgroundDrawable(shap);
		back.setOnClickListener(new FinishClickListener(this));
	}

	public boolean onKeyDown(int KeyCode, KeyEvent event)
	{
		// The back key closes the activity rather than stepping back through the WebView's
		// history.
		if (KeyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(KeyCode, event);
	}
}
