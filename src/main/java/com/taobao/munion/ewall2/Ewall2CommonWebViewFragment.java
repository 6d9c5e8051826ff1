/*
 * Shows one web page in a web view with a single back tab. readArguments copies the page url and
 * the like, history and jifenbao_status values from the arguments into fields. onCreateView
 * repacks the last three into the bundle a UrlInterceptClient filters links with, then loads the
 * url. Back, from the hardware key or the tab, walks the web view's history first and only leaves
 * the page when there is none.
 */
package com.taobao.munion.ewall2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.common.fragment.BaseFragment;
import com.umeng.newxp.view.common.actionbar.c;

import analytics.FragmentRouter;
import analytics.ActionBarLayout;
import analytics.TabWidget;
import analytics.MiddleBarHost;
import analytics.UrlInterceptClient;

/**
 * 只显示一个网页页面
 * 
 */
public class Ewall2CommonWebViewFragment extends BaseFragment implements
		TabWidget.OnTabClickListener {
	private static final String BACK_TAG = "BACK";

	public final static String KEY_URL = "url";

	private String likeValue;
	private String historyValue;
	private int jifenbaoStatus;

	MiddleBarHost webView;

	TabWidget bottomBar;

	String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		c.a(getActivity());
		mMainView = (ActionBarLayout) inflater.inflate(
				c.i("munion_ewall2_common_webview"), null);

		// Must run before the bundle below is built; keys absent from the arguments leave the
		// fields at null or 0, and those defaults are what get passed on to the intercept client.
		readArguments();

		webView = (MiddleBarHost) mMainView.findViewById(c
				.c("munion_main_webview"));

		bottomBar = (TabWidget) mMainView.findViewById(c.c("bottomBar"));
		bottomBar.setOnTabClickListener(this);
		bottomBar.addTab(new TabWidget.TabSpec(BACK_TAG, 0).setLabelAndIcon(
				null,
				getResources().getDrawable(
						c.e("munion_bottom_back_selector"))));

		Bundle arg = new Bundle();
		arg.putString("like", likeValue);
		arg.putString("history", historyValue);
		arg.putInt("jifenbao_status", jifenbaoStatus);

		UrlInterceptClient interceptClient = new UrlInterceptClient(arg);
		webView.setUrlFilter(interceptClient);
		webView.loadUrl(url);

		return mMainView;
	}

	private void readArguments() {
		Bundle arg = getArguments();
		if (null != arg) {
			if (arg.containsKey("like")) {
				likeValue = arg.getString("like");
			}

			if (arg.containsKey("history")) {
				historyValue = arg.getString("history");
			}

			if (arg.containsKey("jifenbao_status")) {
				jifenbaoStatus = arg.getInt("jifenbao_status");
			}

			if (arg.containsKey(KEY_URL)) {
				url = arg.getString(KEY_URL);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The null check covers a key press arriving before onCreateView has found the view; when
		// nothing can be undone the event goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTabClick(String tag) {
		if (tag.equals(BACK_TAG)) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				// With no web history left, the tab pops the router's back stack instead, matching
				// the key path above.
				FragmentRouter.getInstance().popBackStack();
			}
		}
	}

}
