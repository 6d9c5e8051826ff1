/*
 * Ends the pull-to-refresh animation of its PullToRefreshWebView once page loading reaches 100
 * percent.
 */
package analytics;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taobao.munion.ewall2.PullToRefreshWebView;

public class ProgressChromeClient extends WebChromeClient {
	final PullToRefreshWebView view;
    public ProgressChromeClient(PullToRefreshWebView v) {
    	super();
    	view = v;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    	if (newProgress == 100) {
    		// The parameter shadows the field, hence this.view.
    		this.view.onRefreshComplete();
    	}
    }

}
