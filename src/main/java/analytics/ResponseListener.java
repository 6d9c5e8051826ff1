package analytics;

/**
 * FileDownloadCallback and CacheCallback implement this and forward both calls to a wrapped
 * listener.
 */
public interface ResponseListener {
    /**
     * After the async task done ,the task will call back {@link analytics.ResponseListener#onResponse}
     */
    void onResponse(Response response);

    /**
     * @param uri     request url
     */
    void onProgress(String uri, int percent, int total);
}
