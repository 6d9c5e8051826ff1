package analytics;

/**
 * Result of HttpClientUtil.downloadFile: success and the downloaded file's path ("" on failure).
 */
public interface DownloadCallback {

	void onComplete(boolean success, String path);
}
