/*
 * Base class for one-shot HTTP POST requests over HttpURLConnection. execute opens a connection
 * using the subclass's URL and headers, lets the subclass write the body, and on status 200 reads
 * the body and hands the bytes to onResponse; the body is gunzipped when Content-Encoding contains
 * gzip. The connection and streams are instance fields shared across these steps, so one instance
 * must not run two requests at once; closeStreams resets them after every attempt.
 */
package analytics;

import android.content.Context;
import android.util.Log;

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

public abstract class HttpRequestTask<Info> {
	protected HttpURLConnection connection;
	/**超时时间*/
	public final static int 				TIMEOUT_MS = 30000;

	private InputStream                     inputStream;
	private GZIPInputStream                 gzipStream;
	private ByteArrayOutputStream           outputBuffer;
	private byte[]                          readBuffer = new byte[2048];

	/**
	 * Returns true only when the status is 200 and onResponse returns normally; any other status,
	 * or any exception, returns false.
	 */
	public boolean execute(Context context , String session_id , Info info) {
		if(openConnection3(getUrl(), getHeaders() , session_id)){
			try {

				// The request body is written in full before getResponseCode, which sends the
				// request and waits for the status.
				writeRequestBody(context , connection.getOutputStream() , info);
				final int responseCode = connection.getResponseCode();

				if (responseCode == 200) {
					byte[]  bytes = readResponseBody();
					Log.i("Responce", new String( bytes,"UTF-8"));
					onResponse(responseCode, bytes , info );
					return true;
				} else {
					Log.i("Responce code:", responseCode+"");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				closeStreams();
			}
		}
		return false;
	}

	/**
	 * Only configures the connection, and the uuid argument is not read here. Returns false if the
	 * URL is malformed or openConnection throws.
	 */
	protected boolean openConnection3(String strServer , HttpHead headers , String uuid) {

		try{

			connection	=	(HttpURLConnection) new URL(strServer).openConnection();
			connection.setDoInput		(	true);
			connection.setDoOutput		(	true );
			connection.setRequestMethod	(	"POST");

			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);

			// addRequestProperty appends rather than replaces, so every header in the HttpHead is
			// sent, including repeated names.
			if(headers!=null){
				for(Header header:headers.getAllHeaders()){
					connection.addRequestProperty(header.getName() , header.getValue());
				}   

			}

			return true;

		} catch(MalformedURLException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds a ZIP archive holding one entry named bisdk, not a bare gzip stream; close finishes
	 * the entry and archive so the bytes are complete before toByteArray.
	 */
	public byte[] compressBytes(byte[] inputData) throws IOException {

		ByteArrayOutputStream byteArrayOutputStream = null;
		ZipOutputStream gzipOutput = null;

		ZipEntry zipEntry = new ZipEntry("bisdk");
		byteArrayOutputStream = new ByteArrayOutputStream();
		gzipOutput = new ZipOutputStream(byteArrayOutputStream);

		gzipOutput.putNextEntry(zipEntry);
		gzipOutput.write(inputData, 0, inputData.length);
		gzipOutput.close();

		return byteArrayOutputStream.toByteArray();
	}

	protected final byte[] readResponseBody() throws IOException {
		inputStream    = connection.getInputStream();
		outputBuffer   = new ByteArrayOutputStream();
		final String contentEncoding = connection.getContentEncoding();
		// indexOf accepts any encoding value that contains gzip. Both branches copy through the
		// shared 2048-byte readBuffer until read returns -1.
		if(contentEncoding != null && contentEncoding.indexOf("gzip") != -1) {
			gzipStream = new GZIPInputStream(inputStream);
			int bytesRead = 0;
			while((bytesRead = gzipStream.read(readBuffer)) != -1) {
				outputBuffer.write(readBuffer, 0, bytesRead);
			}
		} else {
			int bytesRead = 0;
			while((bytesRead = inputStream.read(readBuffer)) != -1) {
				outputBuffer.write(readBuffer, 0, bytesRead);
			}
		}
		return outputBuffer.toByteArray();
	}

	protected final void closeStreams() {
		if(inputStream != null) {
			try      { inputStream.close();      }
			catch(IOException e) { e.printStackTrace(); }
			inputStream = null;
		}

		if(gzipStream != null) {
			try      { gzipStream.close();       }
			catch(IOException e) { e.printStackTrace(); }
			gzipStream = null;
		}

		if(outputBuffer != null) {
			try      { outputBuffer.close();     }
			catch(IOException e) { e.printStackTrace(); }
			outputBuffer = null;
		}

		// Nulling each field after closing makes a second call harmless.
		if(connection  != null) { connection.disconnect();
		connection = null;
		}
	}

	protected abstract String getUrl();

	protected abstract HttpHead getHeaders();

	protected abstract void writeRequestBody(Context context, OutputStream stream , Info info) throws IOException;

	protected abstract void onResponse(int i, byte[] bytes , Info info);

}
