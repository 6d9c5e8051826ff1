package analytics;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpHead;

public abstract class HttpAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	protected HttpURLConnection connection;
	public final static int TIMEOUT_MS = 30000;

	abstract protected String getUrl();

	abstract protected void writeBody(OutputStream outputStream, Result result)
			throws IOException;

	abstract protected HttpHead createRequest();

	protected boolean openConnection2(String url, HttpHead httpHead,
			String method) {
		boolean result = false;
		try {
			URL remoteURL = new URL(url);
			connection = (HttpURLConnection) remoteURL.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod(method);
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			for (Header header : httpHead.getAllHeaders()) {
				connection.addRequestProperty(header.getName(),
						header.getValue());
			}
			result = true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * zip字节数据
	 */
	public byte[] zipBytes(byte[] bytes) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String fileName = "bisdk";
		ZipEntry entry = new ZipEntry(fileName);
		ZipOutputStream zos = new ZipOutputStream(bos);
		zos.putNextEntry(entry);
		zos.write(bytes, 0, bytes.length);
		zos.close();
		return bos.toByteArray();
	}

	private InputStream is;
	private GZIPInputStream gis;
	private ByteArrayOutputStream baos;
	private byte[] buf = new byte[2048];

	protected final byte[] readResponse() throws IOException {
		is = connection.getInputStream();
		baos = new ByteArrayOutputStream();
		int n;
		String contentEncoding = connection.getContentEncoding();
		if (contentEncoding != null && contentEncoding.indexOf("gzip") != -1) {
			// GZIP压缩
			gis = new GZIPInputStream(is);
			while ((n = gis.read(buf)) != -1) {
				baos.write(buf, 0, n);
			}
		} else {
			while ((n = is.read(buf)) != -1) {
				baos.write(buf, 0, n);
			}
		}
		return baos.toByteArray();
	}

	protected final void closeStreams() {
		if (is != null) {

			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			is = null;
		}
		if (gis != null) {
			try {
				gis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			gis = null;
		}
		if (baos != null) {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			baos = null;
		}
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}
