package analytics;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hj.cet4.ui.BBSActivity;

/**
 * 社区页面的加载进度
 */
public class BbsWebChromeClient extends WebChromeClient {
	final BBSActivity activity;

	public BbsWebChromeClient(BBSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.onLoadProgress(newProgress);
	}
}
