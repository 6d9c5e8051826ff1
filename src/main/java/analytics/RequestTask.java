package analytics;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * One HTTP GET of the e-wall request layer: retries network errors (options.retryCount), can
 * fetch a range into an output stream, reads at most options.maxLength bytes, takes max-age and
 * ETag from the response, and delivers the result (and download progress) to its listener on the
 * main thread.
 */
public class RequestTask {
	private static GlobalConfig globalConfig = new GlobalConfig();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String url;
	private final RequestOptions options;
	private ResponseListener listener;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public RequestTask(String url, RequestOptions options) {
		this.url = url;
		this.options = options != null ? options : new RequestOptions();
		if (this.options.getCacheKey() == null && this.options.isCacheable()) {
			this.options.setCacheKey(url);
		}
	}

	public static void setGlobalConfig(GlobalConfig config) {
		globalConfig = config != null ? config : new GlobalConfig();
	}

	static GlobalConfig getGlobalConfig() {
		return globalConfig;
	}

	public RequestOptions getOptions() {
		return options;
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	private String targetUrl() {
		if (options.getHost() == null || options.getHost().length() == 0) {
			return url;
		}
		return Uri.parse(url).buildUpon().encodedAuthority(options.getHost()).build().toString();
	}

	public Response performRequest() {
		Response response = null;
		NetworkRequestManager manager = NetworkRequestManager.getInstance();
		for (int attempt = 0; attempt <= Math.max(0, options.retryCount); attempt++) {
			if (cancelled) {
				return Response.ERROR_CANCELLED;
			}
			long start = System.currentTimeMillis();
			try {
				response = fetch(manager.currentTimeout);
				manager.resetTimeout(System.currentTimeMillis() - start);
				return response;
			} catch (SocketTimeoutException e) {
				manager.increaseTimeout();
				response = Response.ERROR_TIMEOUT;
			} catch (IOException e) {
				response = new Response(-1000, String.valueOf(e.getMessage()), null);
			}
		}
		return cancelled ? Response.ERROR_CANCELLED : response;
	}

	private Response fetch(int timeout) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(targetUrl()).openConnection();
		connection = c;
		try {
			c.setConnectTimeout(timeout);
			c.setReadTimeout(manager().getTimeout());
			if (globalConfig.userAgent.length() > 0) {
				c.setRequestProperty("User-Agent", globalConfig.userAgent);
			}
			if (options.startOffset > 0) {
				c.setRequestProperty("Range", "bytes=" + options.startOffset + "-");
			}
			int code = c.getResponseCode();
			Response response = new Response(code, c.getResponseMessage(), null);
			response.etag = c.getHeaderField("ETag");
			String cacheControl = c.getHeaderField("Cache-Control");
			if (cacheControl != null && cacheControl.contains("max-age=")) {
				try {
					String age = cacheControl.substring(cacheControl.indexOf("max-age=") + 8).split("[,;\\s]")[0];
					response.maxAge = Integer.parseInt(age);
				} catch (NumberFormatException ignored) {
				}
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				return response;
			}
			if (code == HttpURLConnection.HTTP_PARTIAL) {
				response.code = HttpURLConnection.HTTP_OK;
			}
			int total = c.getContentLength();
			InputStream in = c.getInputStream();
			OutputStream out = options.outputStream != null ? options.outputStream : new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[8192];
				if (code == HttpURLConnection.HTTP_OK && options.startOffset > 0) {
					long skip = options.startOffset;
					int s;
					while (skip > 0 && (s = in.read(buf, 0, (int) Math.min(buf.length, skip))) != -1) {
						skip -= s;
					}
				}
				long read = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					if (cancelled) {
						return Response.ERROR_CANCELLED;
					}
					if (read + n > options.maxLength) {
						n = (int) (options.maxLength - read);
					}
					out.write(buf, 0, n);
					read += n;
					if (total > 0) {
						notifyProgress((int) (read * 100 / total), total);
					}
					if (read >= options.maxLength) {
						break;
					}
				}
			} finally {
				in.close();
			}
			if (out instanceof ByteArrayOutputStream) {
				response.body = ((ByteArrayOutputStream) out).toByteArray();
			}
			return response;
		} finally {
			c.disconnect();
			connection = null;
		}
	}

	private static NetworkRequestManager manager() {
		return NetworkRequestManager.getInstance();
	}

	private void notifyProgress(final int percent, final int total) {
		final ResponseListener l = listener;
		if (l == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				l.onProgress(url, percent, total);
			}
		});
	}

	/** Gives the response to the listener on the main thread. */
	public void deliverResponse(final Response response) {
		final ResponseListener l = listener;
		if (l == null || cancelled) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				l.onResponse(response);
			}
		});
	}
}
