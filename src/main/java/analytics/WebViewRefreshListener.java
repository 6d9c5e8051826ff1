/*
 * Reloads the WebView inside a pull-to-refresh container whenever its refresh is triggered.
 */
package analytics;

import android.webkit.WebView;

import com.umeng.newxp.view.widget.pulltorefresh.PullToRefreshBase;

public final class WebViewRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		refreshView.getRefreshableView().reload();
	}
}
