package analytics;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.client.methods.HttpHead;

public class DeviceReportTask extends HttpAsyncTask<ReportPayload, Integer, ReportPayload> {

	@Override
	protected String getUrl() {
		AppLogger.debug("https://notify.push.example/push/v1/device");
		return "https://notify.push.example/push/v1/device";
	}

	@Override
	protected HttpHead createRequest() {
		HttpHead httpHead = new HttpHead();
		httpHead.setHeader("Content-Type", "application/json");
		httpHead.setHeader("UserAgent", StringUtils.getUserAgent());
		return httpHead;
	}

	@Override
	protected void writeBody(OutputStream ouputOutputStream, ReportPayload pushConfig) throws IOException {
		byte[] postBody = pushConfig.toString().getBytes("UTF-8");
		AppLogger.info("Report Write", new String(postBody));
		ouputOutputStream.write(postBody);
	}

	@Override
	protected ReportPayload doInBackground(ReportPayload... params) {
		ReportPayload pushConfig = null;
		if (params != null && params.length > 0) {
			pushConfig = params[0];
			boolean status = openConnection2(getUrl(), createRequest(), "POST");
			if (status) {

				try {
					OutputStream os = connection.getOutputStream();
					writeBody(os, pushConfig);

					int responceCode = connection.getResponseCode();

					if (responceCode == 200) {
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
