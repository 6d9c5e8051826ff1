/*
 * Adapts the library's file download handler to DownloadListener2. It forwards start, success and
 * failure events together with the status code and file, and it drops the headers and the
 * throwable.
 */
package analytics;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class FileResponseHandler extends FileAsyncHttpResponseHandler {
	final private FileDownloader.DownloadListener2 listener;
	
	FileResponseHandler(File destFile, FileDownloader.DownloadListener2 l) {
		super(destFile);
		
		listener = l;
	}
	
	@Override
	public void onStart() {
		// super.onStart runs first, so the library's own start handling is kept.
		super.onStart();
		
		if (null != listener) {
			listener.onStart();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		// The listener is optional, so each callback checks it for null.
		if (null != listener) {
			listener.onFailure(statusCode, file);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		if (null != listener) {
			listener.onSuccess(statusCode, file);
		}
	}
}
