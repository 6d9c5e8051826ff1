/*
 * Reads and rewrites URL query strings. parseParams decodes the text after the first '?' into an
 * ordered map, stripQuery keeps the part before it, and appendParams form-encodes a map back onto
 * a base URL; removeParam and removeParams chain these three to drop names while keeping the rest
 * in order.
 */
package analytics;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlUtils {

    /**
     * Values become text through String.valueOf, so a null value is sent as "null"; a null or
     * empty map returns the url unchanged, with no '?' added.
     */
    public static String appendParams(String url, Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            return url;
        }

        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>(params.size());
        for (String key : params.keySet()) {
            String value = String.valueOf(params.get(key));
            list.add(new BasicNameValuePair(key, value));
        }

        StringBuilder sb = new StringBuilder(url);
        final int size = list.size();
        if (size > 0) {
            // Uses '&' when the url already has a query, so {a=1} appended to "p?x=2" gives
            // "p?x=2&a=1".
            if (sb.indexOf("?") == -1) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(URLEncodedUtils.format(list, "UTF-8"));
        }
        return sb.toString();
    }

    public static Map<String, Object> parseParams(String url) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        if (!TextUtils.isEmpty(url)) {
            int idx = url.indexOf('?');
            if (idx != -1) {
                String queryString = url.substring(idx + 1);
                for (String param: queryString.split("&")) {
                    String[] pair = param.split("=", 2);
                    // A name with no '=' maps to an empty string; a repeated name keeps its first
                    // position but its last value, so "a=1&b=2&a=3" yields {a=3, b=2}.
                    params.put(decode(pair[0]), pair.length > 1 ? decode(pair[1]) : "");
                }
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String stripQuery(String url) {
        if (!TextUtils.isEmpty(url)) {
            int idx = url.indexOf('?');
            if (idx == -1) {
                return url;
            }
            return url.substring(0, idx);
        }
        return url;
    }

    public static String encodeUrl(String url) {
        return URLEncoder.encode(url);
    }

    public static String removeParam(String url, String paramName) {
        String result = stripQuery(url);
        // Parameters are decoded here and encoded again by appendParams, so the rebuilt query may
        // be spelled differently from the input.
        Map<String, Object> params = parseParams(url);
        params.remove(paramName);
        return appendParams(result, params);
    }

    /**
     * Removes the given query parameters from the url.
     */
    public static String removeParams(String url, Set<String> paramName) {
        String result = stripQuery(url);
        Map<String, Object> params = parseParams(url);
        for (String param : paramName) {
            params.remove(param);
        }
        return appendParams(result, params);
    }

    /**
     * 判断是否是HttpUrl，匹配以http://或https://开头的URL
     * @return boolean
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lowerUrl = url.toLowerCase();
        return (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://"));
    }
}
