/*
 * Holds the outcome of one request: status code, raw body, message, cache metadata and an
 * arbitrary payload.
 */
package analytics;

import android.text.TextUtils;

import java.net.HttpURLConnection;

public class Response {
    /**
     * 3600 * 24 * 30 is 2,592,000 seconds.
     */
    public static final int DEFAULT_MAX_AGE = 3600 * 24 * 30; //one month

    /**
     * Shared instances with negative codes, so isSuccess is false for each.
     */
    static Response ERROR_CANCELLED = new Response(-1);
    static Response ERROR_TIMEOUT = new Response(-2);
    static Response ERROR_PARSE = new Response(-3);

    public int code = 0;

    public boolean isSuccess() {
        // Only exactly 200 counts; 204 or any other code is a failure.
        return code == HttpURLConnection.HTTP_OK; //200
    }

    /**
     * The raw data from request
     */
    public byte[] body = null;

    public String message = "";

    public Object payload;

    /**
     * how long in seconds can be cached
     */
    int maxAge = DEFAULT_MAX_AGE;

    public String etag;

    public int source = 0;

    public String cacheKey;

    /**
     * TextUtils.equals gives false for a null cacheKey.
     */
    public boolean hasSuccessTag() {
        return TextUtils.equals(cacheKey, "SUCCESS");
    }

    public Response() {

    }

    public Response(int code) {
        this.code = code;
    }

    public Response(int code, String msg, byte[] body) {
        this.code = code;
        this.message = msg;
        this.body = body;
    }
}
