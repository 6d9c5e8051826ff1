package com.taobao.munion.ewall.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.munion.common.fragment.BaseFragment;

import analytics.ActionBarLayout;
import analytics.BaseWebView;
import analytics.FragmentRouter;
import analytics.LoginHelper;
import analytics.OauthUrlClient;

/**
 * Taobao OAuth in a web page (arg "url", default the m.taobao.com login): when the page goes to
 * the callback url the login cookies are kept and the page closes with RESULT_OK.
 */
public class OauthFragment extends BaseFragment {
	public static final String CALLBACK_URL = "http://callback.m.taobao.com";
	public static final String LOGIN_URL = "https://login.m.taobao.com/login.htm?TPL_redirect_url=" + CALLBACK_URL;

	/** Tells the OAuth callback url from other urls. */
	public static class UrlHelper {
		public boolean isOauthUrl(String url) {
			return url != null && url.startsWith(CALLBACK_URL);
		}
	}

	private final UrlHelper urlHelper = new UrlHelper();
	private BaseWebView webView;

	public static UrlHelper getUrlHelper(OauthFragment fragment) {
		return fragment.urlHelper;
	}

	/** The login reached its callback: keep the login, return RESULT_OK. */
	public static void handleOauthUrl(OauthFragment fragment, String url) {
		LoginHelper.cacheLoginCookie(url);
		LoginHelper.cacheCookies();
		Intent data = new Intent();
		data.putExtra("verify_status", true);
		fragment.setResult(Activity.RESULT_OK, data);
		FragmentRouter.getInstance().popBackStack();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = new ActionBarLayout(getActivity());
		webView = new BaseWebView(getActivity());
		webView.setUrlFilter(new OauthUrlClient(this));
		mMainView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Bundle args = getArguments();
		String url = args != null && args.getString("url") != null ? args.getString("url") : LOGIN_URL;
		webView.loadUrl(url);
		return mMainView;
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		if (webView != null) {
			webView.reload();
		}
	}
}
