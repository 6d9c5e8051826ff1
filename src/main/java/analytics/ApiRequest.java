/*
 * Describes a call: a base URL, optionally extended with an id segment, plus parameters, headers,
 * a host and a single key/value pair. Parameters go to both a plain map and a RequestParams2 body,
 * which addParam keeps in step. The self-referencing type parameter lets setters return the
 * subclass type for chaining. hashCode mixes every field, hashing the body through its string
 * form.
 */
package analytics;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class ApiRequest<T extends ApiRequest> implements Serializable {
    private static final String TAG = "APIRequest";
    public static final String PATH_SEPARATOR = "/";

    public static final String CONTENT_TYPE_JSON = "application/json";

    private HashMap<String, Object> params = new HashMap<String, Object>();
    private RequestParams2 bodyParams = new RequestParams2();
    private HashMap<String, String> headers = new HashMap<String, String>();

    private String url;

    private String host;

    private String key;
    private String value;

    public ApiRequest(String api, String id) {
        // A null api is rejected with IllegalArgumentException, while a null or empty id leaves
        // the URL as the bare api.
        if (api == null)
            throw new IllegalArgumentException("url should not be null");

        this.url = api;
        if (!TextUtils.isEmpty(id)) {
            // The id is appended after PATH_SEPARATOR through ListUtils.join.
            this.url = ListUtils.join(java.util.Arrays.asList(url, id), PATH_SEPARATOR);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public RequestParams2 getBodyParams() {
        return this.bodyParams;
    }

    public HashMap<String, Object> getParamMap() {
        return this.params;
    }

    @SuppressWarnings("unchecked")
    public T addParam(String key, Object value) {
        // Writes both stores so they stay in step; a repeated key overwrites its earlier value in
        // the map.
        this.bodyParams.put(key, value);
        this.params.put(key, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {

        headers.put(key, value);

        return (T) this;
    }

    public HashMap<String, String> getHeaders() {
        return this.headers;
    }

    @SuppressWarnings("unchecked")
    public T setKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
        // The pair is also stored as a parameter; a second call replaces key and value, but the
        // earlier key stays in the parameters.
        addParam(this.key, (Object) this.value);
        return (T) this;
    }


    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return this.host;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (params != null ? params.hashCode() : 0);
        result = 31 * result + (headers != null ? headers.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (host != null ? host.hashCode() : 0);
        // RequestParams2 is hashed through toString, so the result depends on its string form.
        result = 31 * result + (bodyParams != null ? bodyParams.toString().hashCode() : 0);
        return result;
    }
}
