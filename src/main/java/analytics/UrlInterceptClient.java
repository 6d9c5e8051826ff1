package analytics;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of the e-wall pages: a link goes first to the filter, then to
 * {@link #shouldOverrideUrl(String)}; links of other schemes than http(s) open their app;
 * the rest load in the page.
 */
public class UrlInterceptClient extends WebViewClient {

	/** Takes a link out of the page (returns true) or lets it through. */
	public interface UrlFilter {
		boolean onFilter(String url);
	}

	/** the e-wall's links (like, history, jifenbao_status) the page was opened with */
	public final Bundle arguments;
	/** the url the page was first loaded with */
	public String initialUrl;
	private UrlFilter filter;

	public UrlInterceptClient() {
		this(null);
	}

	public UrlInterceptClient(Bundle arguments) {
		this.arguments = arguments == null ? new Bundle() : arguments;
	}

	public void setFilter(UrlFilter filter) {
		this.filter = filter;
	}

	/** @return true when the subclass took the link */
	public boolean shouldOverrideUrl(String url) {
		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null) {
			return false;
		}
		if (filter != null && filter.onFilter(url)) {
			return true;
		}
		if (shouldOverrideUrl(url)) {
			return true;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			try {
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				Logger.logDebug("no app for " + url);
			}
			return true;
		}
		return false;
	}
}
