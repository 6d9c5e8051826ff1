/*
 * Intercepts URLs whose host is mmuquery, ignoring case: it reads their keyword parameter, logs it
 * and posts a KeywordUpdateRunnable to the UI thread, then returns true; every other URL gets
 * false.
 */
package analytics;

import android.net.Uri;

import com.taobao.munion.ewall2.Ewall2MiddleViewFragment;

public class MiddleViewUrlFilter implements UrlInterceptClient.UrlFilter {
	final Ewall2MiddleViewFragment fragment;
	public MiddleViewUrlFilter(Ewall2MiddleViewFragment f) {
		fragment= f;
	}

	@Override
	public boolean onFilter(String url) {
		Uri uri = Uri.parse(url);
		if ("mmuquery".equalsIgnoreCase(uri.getHost())) {
            UrlQuery query = new UrlQuery(url);
            final String keyword = query.getParam("keyword");
            Logger.logDebug("onFilter keyword " + keyword);

			fragment.getActivity().runOnUiThread(new KeywordUpdateRunnable(this, keyword));
			return true;
		}
		return false;
	}

}
