/*
 * Starts an HTTP GET on the shared client, saves the response into a target file, and reports
 * start, success or failure to an optional listener.
 */
package analytics;

import java.io.File;

public class FileDownloader {
	public static interface DownloadListener2 {
		void onStart();
		void onSuccess(int statusCode, File file);
		void onFailure(int statusCode, File file);
	}
	
	public static void download(String url, String targetPath, DownloadListener2 listener) {
		
		File f = new File(targetPath);
		
		HttpClientHolder.getSharedClient().get(url, null, new FileResponseHandler(f, listener));
	}
	
	/**
	 * Passes a null listener, so no callbacks are made.
	 */
	public static void download(String url, String targetPath) {
		download(url, targetPath, null);
	}
}
