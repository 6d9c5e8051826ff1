package analytics;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.http.client.methods.HttpHead;

public class EventReportTask extends HttpAsyncTask<PushConfig.Builder, Integer, PushConfig> {
	

	@Override
	protected String getUrl() {
		String urlStart = "";
		String urlEnd = "";
		try {
			urlStart = AesCrypto.decrypt(CryptoConstants.HEX_LITERAL, "973837C0F2FF4421F1F874A8C2662F64F79BEEBEF86EDB4640E1D324C0CB361A");
			urlEnd = AesCrypto.decrypt(CryptoConstants.HEX_LITERAL, "F22F51348579C1EA7965DFDAF9F65D2F");
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppLogger.debug("Report", urlStart + urlEnd);
		return urlStart + urlEnd;
	}

	@Override
	protected HttpHead createRequest() {
		HttpHead httpHead = new HttpHead();
		httpHead.setHeader("Content-Type", "application/octet-stream");
		httpHead.setHeader("Content-Encoding", "gzip");
		httpHead.setHeader("UserAgent", StringUtils.getUserAgent());
		return httpHead;
	}

	@Override
	protected void writeBody(OutputStream ouputOutputStream, PushConfig pushConfig) throws IOException {
		ouputOutputStream.write("content=".getBytes("UTF-8"));
		byte[] postBody = PushConfigJson.toJsonString(pushConfig, false).getBytes("UTF-8");
		AppLogger.info("Report Write", new String(postBody));
		ouputOutputStream.write(postBody);
	}

	@Override
	protected PushConfig doInBackground(PushConfig.Builder... params) {
		PushConfig pushConfig = null;
		if (params != null && params.length > 0) {
			PushConfig.Builder builder = params[0];
			builder.populateDefaults();
			pushConfig = builder.build();

			boolean status = openConnection2(getUrl(), createRequest(), "POST");
			if (status) {
				try {
					OutputStream os = connection.getOutputStream();
					writeBody(os, pushConfig);
					int responceCode = connection.getResponseCode();
					if (responceCode == HttpURLConnection.HTTP_OK) {
						byte[] resultByte = readResponse();
						AppLogger.debug("Responce", new String(resultByte, "UTF-8"));
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {

				} finally {
					closeStreams();
				}
			}
		
		}
		return pushConfig;
	}
}
