/*
 * Runs the blocking HTTP calls: it posts a JSON body to an API path under BASE_URL and returns the
 * reply text, and it downloads a file into a .tmp sibling that is renamed into place only when the
 * byte count matches Content-Length. Both public calls report through the caller's RetryState:
 * resultCode stays -1 until a status code is read, needRetry is set on timeouts and
 * HttpRetryException, and a non-200 body on a post goes to errorMessage. Failures come back as the
 * string network_error, not as exceptions, and a successful download returns OK_JSON. Connections
 * go through an HTTP proxy when system properties name one.
 */
package analytics;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.hj.adwall.http.RemoteConnectionService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

public class HttpUtils {
	public static final String TAG = "HttpUtils";
	/**
	 * While ENABLED is false, both public calls return OK_JSON without touching the network.
	 */
	private static final boolean ENABLED = true;
	private static final String OCTET_STREAM_TYPE = "application/octet-stream";
	private static final String OK_JSON = "{" + "\"ok\":\"1\"" + "}";
	private static final int CONNECT_TIMEOUT = 20000;
	private static final int POST_CONNECT_TIMEOUT = 20000;
	/**
	 * POST reads may wait up to 300 s (five minutes) and GET reads 60 s; both connects give up
	 * after 20 s.
	 */
	private static final int POST_READ_TIMEOUT = 300000;
	private static final int GET_READ_TIMEOUT = 60000;
	public static String BASE_URL = "http://api.mobile.adwall.example/appAdvert/";
	public static String BETA_BASE_URL="http://beta.api.mobile.adwall.example/appAdvert/";
	public static String YZ_BASE_URL = "http://yz.api.mobile.adwall.example/appAdvert/";
	/**
	 * Returns an HTTP proxy only when http.proxyHost and http.proxyPort are both set and
	 * non-empty, and the port must parse as an integer; null means a direct connection.
	 */
	private static Proxy getProxy() {
		String proxyHost = System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");

		if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort)) {
			return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.valueOf(proxyPort)));

		}
		return null;
	}

	private static HttpURLConnection openPostConnection(int contentLength, URL url) throws IOException {
		HttpURLConnection connection = null;
		Proxy proxy = getProxy();
		if (proxy != null) {
			connection = (HttpURLConnection) url.openConnection(proxy);
		} else {
			connection = (HttpURLConnection) url.openConnection();
		}

		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setUseCaches(false);
		connection.setConnectTimeout(POST_CONNECT_TIMEOUT);
		connection.setReadTimeout(POST_READ_TIMEOUT);
		// Redirects are not followed, so a 3xx reply shows up as a non-200 code and takes the
		// error path in postJsonWithCharset.
		connection.setInstanceFollowRedirects(false);
		connection.connect();
		return connection;
	}

	private static HttpURLConnection openGetConnection(URL url) throws IOException {
		HttpURLConnection connection = null;
		Proxy proxy = getProxy();
		if (proxy != null) {
			connection = (HttpURLConnection) url.openConnection(proxy);
		} else {
			connection = (HttpURLConnection) url.openConnection();
		}

		connection.setRequestMethod("GET");
		connection.setDoOutput(false);
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(GET_READ_TIMEOUT);
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Charset", "UTF-8");
		connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
		connection.connect();
		return connection;
	}

	public static String postJson(Map<String, String> params, String json, String apiPath, RemoteConnectionService.RetryState retryState) {
		return postJsonWithCharset(params, json, apiPath, "UTF-8", retryState);
	}

	public static String postJsonWithCharset(Map<String, String> params, String json, String apiPath,
			 String charset, RemoteConnectionService.RetryState retryState) {
		String networkErrorResult = "network_error";
		Log.d(TAG, "json : " + json);
		if (!ENABLED) {
			return OK_JSON;
		}
		// Reset first so a failure before any response leaves -1 rather than a code from an
		// earlier attempt that used the same state.
		retryState.resultCode = -1;
		// The body is encoded with the platform default charset; the charset argument only decodes
		// the reply.
		byte[] data = json.getBytes();
		String message = networkErrorResult;
		try {
			URL url = new URL(BASE_URL + apiPath);
			Log.d(TAG, "post url : " + url.toString());
			HttpURLConnection connection = null;
			OutputStream outputStream = null;
			int responseCode = 0;

			// This changes a system-wide property, so it is applied before the connection is
			// opened.
			applyKeepAliveSetting();
			connection = openPostConnection(data.length, url);
			Log.d(TAG, "sendPostMessage 1111");
			outputStream = connection.getOutputStream();
			outputStream.write(data, 0, data.length);
			outputStream.flush();
			outputStream.close();
			Log.d(TAG, "sendPostMessage 222");
			responseCode = connection.getResponseCode();
			retryState.resultCode = responseCode;
			Log.d(TAG, "responseCode == " + responseCode);
			// Only 200 hands a body to the caller; any other code, 201 or 204 included, returns
			// network_error.
			if (responseCode == 200) {
				message = readStream(connection.getInputStream(), charset, retryState);
			} else {
				// the error body is kept on the state; the caller still gets the error result
				retryState.errorMessage = readStream(connection.getErrorStream(), charset, retryState);
				Log.d(TAG, "message : " + retryState.errorMessage);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (HttpRetryException e) {
			Log.d(TAG, "HttpRetryException --------------------");
			retryState.needRetry = true;
		} catch (SocketTimeoutException e) {
			Log.d(TAG, "socket time out --------------------");
			retryState.needRetry = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return message;
	}

	/**
	 * Collects the whole stream in 1 KiB chunks and decodes it once, so a multi-byte character
	 * split across a chunk boundary still decodes correctly. A null stream, which getErrorStream
	 * can return, or a read error gives network_error.
	 */
	private static String readStream(InputStream inputStream, String encode, RemoteConnectionService.RetryState retryState) {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1 << 10];

		String message = "network_error";
		if (inputStream != null) {
			try {
				int read;
				while ((read = inputStream.read(buffer)) != -1) {
					arrayOutputStream.write(buffer, 0, read);
				}

				message = new String(arrayOutputStream.toByteArray(), encode);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return message;
	}

	private static void applyKeepAliveSetting() {
		// Build.VERSION.SDK is the API level as a string; below Froyo (level 8) keep-alive is
		// switched off for the whole process.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	/**
	 * Copies the stream into file in 1 KiB chunks and returns the bytes written. The interrupt
	 * flag is checked after each read; the InterruptedIOException thrown there is caught by this
	 * method's own handler, so a cancel returns the partial count, which downloadFile normally
	 * sees as a length mismatch.
	 */
	private static int writeToFile(InputStream inputStream, File file, int contentLength, DownloadListener2 listener) {
		BufferedOutputStream outputStream = null;
		int total = 0;
		try {
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
			BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

			Thread currentThread = Thread.currentThread();
			byte[] buf = new byte[1 << 10];
			int read = 0;
			Log.d(TAG, "file name : " + file.getName());
			while ((read = inputStream.read(buf)) != -1) {
				if (currentThread.isInterrupted()) {
					// cancelled: delete the partial file and abort
					file.delete();
					outputStream.close();
					bufferedInputStream.close();
					// Cancel and progress callbacks fire only when the server sent a positive
					// Content-Length; getContentLength gives -1 when it is unknown.
					if (listener != null && contentLength > 0) {
						listener.onCancelled();
					}
					throw new InterruptedIOException();
				}
				total += read;
				outputStream.write(buf, 0, read);
				if (listener != null && contentLength > 0) {
					listener.onProgress(total, contentLength);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException ioEx) {
				ioEx.printStackTrace();
			}
		}

		return total;
	}

	public static String downloadFile(Map<String, String> params, String localTmpPathDir, String filePath,
			RemoteConnectionService.RetryState retryState, DownloadListener2 listener) {
		String networkErrorResult = "network_error";
		retryState.resultCode = -1;
		if (!ENABLED) {
			return OK_JSON;
		}
		HttpURLConnection connection = null;
		int responseCode;
		// The download goes to filePath plus .tmp; a leftover temp file is deleted and recreated
		// through FileManager, and a null from createFile ends the call with network_error.
		filePath = filePath.trim();
		File file = new File(filePath+".tmp");
		if(file.exists()){
			file.delete();			
		}
		file = FileManager.createFile(filePath+".tmp");
		if (file == null) {
			return networkErrorResult;
		}

		try {
			// The address comes from the params entry keyed url, the single entry
			// PicRequest.getParams builds.
			String url = params.get("url");
			URL downloadUrl = new URL(url);

			connection = openGetConnection(downloadUrl);
			responseCode = connection.getResponseCode();
			retryState.resultCode = responseCode;
			// A non-200 status removes the temp file without setting needRetry.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				file.delete();
				return networkErrorResult;
			}
			String contentType = connection.getContentType();
			Log.d(TAG, "content type : " + contentType);
			// Only an exact application/octet-stream (a value with parameters does not match) or
			// any image/ type is saved; other content types return network_error.
			if (OCTET_STREAM_TYPE.equals(contentType) || (contentType != null && contentType.startsWith("image/"))) {
				int contentLength = connection.getContentLength();
				Log.d(TAG, "file total size : " + contentLength);
				int total = writeToFile(connection.getInputStream(), file, contentLength, listener);
				// Any mismatch is a retryable failure: e.g. Content-Length 5000 with 4096 bytes
				// written. An unknown length (-1) can never equal total, so a reply without
				// Content-Length never succeeds here.
				if (total != contentLength) {
					retryState.needRetry = true;
					file.delete();
					return networkErrorResult;
				}
				if (listener != null) {
					listener.onCompleted();
				}
				// onCompleted fires before the rename; an existing file at filePath is deleted
				// first so the temp file can take its name.
				File rename = new File(filePath);
				if(rename.exists()){
					rename.delete();
				}
				file.renameTo(new File(filePath));
			} else {
				return networkErrorResult;
			}
		} catch (HttpRetryException ex) {
			retryState.needRetry = true;
			return networkErrorResult;
		} catch (SocketTimeoutException ex) {
			retryState.needRetry = true;
			return networkErrorResult;
		} catch (IOException e) {
			e.printStackTrace();
			return networkErrorResult;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return OK_JSON;
	}
}
