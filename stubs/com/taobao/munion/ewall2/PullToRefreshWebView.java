// Stand-in for the Taobao munion SDK's com.taobao.munion.ewall2.PullToRefreshWebView (plain stand-in, not the real SDK).
package com.taobao.munion.ewall2;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.umeng.newxp.view.widget.pulltorefresh.PullToRefreshBase;

import analytics.MiddleBarHost;
import analytics.ProgressChromeClient;
import analytics.WebViewRefreshListener;

/**
 * The e-wall's page view (a MiddleBarHost) under a pull-to-refresh header: a pull reloads the
 * page, the refresh ends when the page has loaded.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnRefreshListener(new WebViewRefreshListener());
		getRefreshableView().setWebChromeClient(new ProgressChromeClient(this));
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		MiddleBarHost webView = new MiddleBarHost(context, attrs);
		return webView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}
}
