package com.umeng.socom.b;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 根据参数Map构建url
 */
public class i {

    /**
     * 构建url
     */
    public static String a(Map<String, Object> params, String url) {
        // When there are no parameters, the URL is returned unchanged, with no "?" added.
        if (params == null || params.isEmpty()) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        Set<String> keys = params.keySet();

        // Adds "?" only when the URL does not already end with it.
        if (!url.endsWith("?")) {
            sb.append("?");
        }

        for (String key : keys) {
            // Null values become empty strings, so a key with a null value renders as "key=".
            String value = params.get(key) == null ? "" : params.get(key).toString();
            sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(value) + "&");
        }

        // Removes the trailing "&". For example, {q: "a b"} with "/search" gives "/search?q=a+b".
        // Parameter order follows the map's iteration order.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

}
