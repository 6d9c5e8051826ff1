package analytics;

import java.util.Map;

/**
 * Word-search helper entry to the synchronous form POST (see {@link HttpUtil#postForm}).
 */
public class HttpHelper {
	public static String requestWithParams(String url, Map<String, String> params,
			Map<String, String> headers, String charset) {
		return HttpUtil.postForm(url, params, headers, charset);
	}
}
