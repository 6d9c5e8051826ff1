package analytics;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hj.cet4.ui.BBSActivity;

/**
 * 社区页面的加载状态：开始、完成、失败，及页面内链接的打开方式
 */
public class BbsWebViewClient extends WebViewClient {
	final BBSActivity activity;

	public BbsWebViewClient(BBSActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return activity.openUrl(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.onPageLoadStarted(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.onPageLoadFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.onPageLoadFailed(errorCode, description, failingUrl);
	}
}
