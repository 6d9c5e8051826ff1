/*
 * Shows a login page in a web view whose client, LoginWebViewClient, is given this fragment. The
 * page comes from the url argument, or from LOGIN_URL when the fragment has no arguments at all. A
 * single back tab pops the router's back stack.
 */
package com.taobao.munion.ewall2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.common.fragment.BaseFragment;
import com.umeng.newxp.view.common.actionbar.c;

import analytics.FragmentRouter;
import analytics.ActionBarLayout;
import analytics.TabWidget;
import analytics.LoginWebViewClient;
import analytics.MiddleBarHost;

/**
 * 只显示登录的webview
 * 
 */
public class Ewall2LoginWebView extends BaseFragment implements
		TabWidget.OnTabClickListener {
	/**
	 * Joining CALLBACK_URL here works even though it is declared further down, because both are
	 * constant expressions, which Java resolves before any static field is initialized.
	 */
	public final static String LOGIN_URL = "https://login.m.taobao.com/login.htm?TPL_redirect_url="
			+ Ewall2LoginWebView.CALLBACK_URL;

	private static final String BACK_TAG = "BACK";

	private static final String CALLBACK_URL = "http://callback.m.taobao.com";

	public final static String KEY_URL = "url";

	private TabWidget bottomBar;
	private String url;
	
	private MiddleBarHost webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		c.a(getActivity());
		mMainView = (ActionBarLayout) inflater.inflate(
				c.i("munion_ewall2_common_webview"), null);

		readArguments();

		webView = (MiddleBarHost) mMainView.findViewById(c
				.c("munion_main_webview"));

		bottomBar = (TabWidget) mMainView.findViewById(c.c("bottomBar"));
		bottomBar.setOnTabClickListener(this);
		bottomBar.addTab(new TabWidget.TabSpec(BACK_TAG, 0).setLabelAndIcon(
				null,
				getResources().getDrawable(
						c.e("munion_bottom_back_selector"))));

		webView.setWebViewClient(new LoginWebViewClient(this));
		webView.loadUrl(url);

		return mMainView;
	}

	private void readArguments() {
		Bundle arg = getArguments();
		if (null != arg) {
			if (arg.containsKey(KEY_URL)) {
				url = arg.getString(KEY_URL);
			}
		} else {
			url = LOGIN_URL;
		}

	}
	
	@Override
	protected void onRetry() {
		// Reloading only while attached keeps the call away from the web view of a fragment that
		// has left its activity; the base retry handling runs either way.
		if (isAdded()){
			webView.reload();
		}
		super.onRetry();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onTabClick(String tag) {
		if (tag.equals(BACK_TAG)) {
			// Unlike the common web view fragment, this tab ignores web history and leaves the
			// page at once.
			FragmentRouter.getInstance().popBackStack();
		}
	}

}
