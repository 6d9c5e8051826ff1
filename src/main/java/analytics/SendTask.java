/*
 * Uploads one tracked event on a background thread, then reports completion to TaskQueue.
 * doInBackground picks an API path by type and builds the body, which is a stored post, a batch
 * payload or a config request. It posts the body with Signer.sign unless the network check says to
 * skip, and passes the result to handleResponse. A 200 reply read without error deletes the sent
 * rows from the store. For type 11 the reply is also parsed into stored config values, and
 * applyConfig is called whatever the outcome. onPostExecute then notifies TaskQueue.
 */
package analytics;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.StatusLine;
import org.json.JSONException;
import org.json.JSONObject;

public class SendTask extends AsyncTask<TrackedEvent, Integer, TrackedEvent> {
	LogSender.SenderCallback callback = null;
	
	public SendTask(LogSender.SenderCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected TrackedEvent doInBackground(TrackedEvent... messages) {
		// Only the first argument is sent. Any exception is swallowed, so the same event still
		// reaches onPostExecute.
		TrackedEvent req = (TrackedEvent) messages[0];
		try {
			if (req != null)
				sendRequest(req);
		} catch (Exception e) {
			if (DebugFlags.DEBUG)
				e.printStackTrace();
		}
		return req;
	}

	@Override
	protected void onPostExecute(TrackedEvent req) {
		super.onPostExecute(req);
		try {
			// Runs after doInBackground even when sending failed or was skipped.
			TaskQueue.getInstance().onTaskFinished(req);
		} catch (Exception e) {
			if (DebugFlags.DEBUG)
				e.printStackTrace();
		}
	}

	private void sendRequest(TrackedEvent req) {
		int action = req.getType();
		DebugLog.error("action:" + action);
		// Any type outside 1 to 12, or a failed decryption, gives a null path, and the event is
		// not sent.
		String api = getApiPath(action);
		DebugLog.error("api:" + api);
		if (api != null) {
			// build content
			String levelString = null;
			// Types 5, 6, 9 and 10 have a path but no case here, so they are sent with a null
			// body.
			switch (action) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 7:
				levelString = AnalyticsStore.getPostContent(AnalyticsStore.getAppContext(), req.getEventId());
				break;
			case 8:
			case 12:
				ArrayList<Long> list = new ArrayList<Long>();
				// The payload builder fills list with the ids of the rows it included. An empty
				// list skips the send. Otherwise the ids become the event's labels, which
				// handleResponse uses to delete exactly the uploaded rows.
				levelString = AnalyticsStore.buildUploadPayload(AnalyticsStore.getAppContext(), list);
				if (list.size() <= 0) {
					DebugLog.error("empty content");
					return;
				}
				req.setLabels(list);
				break;
			case 11:
				BaseRecord policyBean = RecordFactory.createRecord(6);
				policyBean.setValue(0, DeviceInfo.getAppKey(AnalyticsStore.getAppContext()));
				policyBean.setValue(1, DeviceInfo.getAppVersion(AnalyticsStore.getAppContext()));
				levelString = JsonBuilder.toJson(policyBean);
				break;
			}

			// build url
			String url = getHostUrl();
			DebugLog.error("action:" + action);
			DebugLog.error("host + api:" + url + api);
			DebugLog.error("content:" + levelString);
			// A NetworkUtil state of 1 skips the request entirely, leaving a null response for
			// handleResponse.
			boolean onlyWifi = AnalyticsStore.getInt("only_wifi", 0) == 1;
			boolean isNullNetwork = 1 == NetworkUtil
					.getNetworkState(AnalyticsStore.getAppContext(), onlyWifi);
			DebugLog.error("onlyWifi:" + onlyWifi);
			DebugLog.error("networkFine:" + !isNullNetwork);
			if (DebugFlags.DEBUG) {
				long id = req.getEventId();
				ArrayList<Long> ids = req.getLabels();
				String thread = ids != null ? ids.toString() : "";
				LogFileWriter.logIfDebug(AnalyticsStore.getAppContext(), url + api
						+ ",begin send id:" + id + ", or ids:" + thread + " | "
						+ req.getType());
			}
			// network check
			HttpResponse httpResponse = isNullNetwork ? null : Signer.sign(url + api,
					levelString);
			// handle response
			String response = handleResponse(action, req, httpResponse);
			DebugLog.error("response:" + response);
			if (response != null)
				LogFileWriter
						.logIfDebug(AnalyticsStore.getAppContext(), "send OK\n"
								+ "URL:\n" + url + api + "\n" + "Data:\n"
								+ levelString + "\n" + "response:\n"
								+ response);
		}
	}
	
	/**
	 * Reads the body one byte at a time, turning each byte into one char. A chunk-coding error is
	 * tolerated only for chunked entities, and then the text read so far is kept.
	 */
	private String readResponseBody(HttpResponse httpResponse) throws IOException {
		String body = null;
		HttpEntity resEmtity = httpResponse.getEntity();
		if (null != resEmtity) {
			Log.i("", "resEmtity0:" + resEmtity.isChunked() + "|" + resEmtity.isStreaming());
			InputStream contentStream = resEmtity.getContent();
			String tempStr = null;
			StringBuffer resultStringBuffer = new StringBuffer();
			try {
				int readedValue = -1;
				for (;;) {
					readedValue = contentStream.read();
					if (readedValue == -1)
						break;
					resultStringBuffer.append((char) readedValue);
					// the body is read only up to its first closing brace
					if (readedValue == '}')
						break;
				}
			} catch (MalformedChunkCodingException e) {
				e.printStackTrace();
				if (!resEmtity.isChunked()) 
					throw e;
			}
			tempStr = resultStringBuffer.toString();
			body = tempStr;
			Log.i("", "resEmtity1:" + resEmtity.isChunked() + "|" + resEmtity.isStreaming() + "|" + tempStr);
		}
		return body;
	}

	private String handleResponse(int action, TrackedEvent req, HttpResponse httpResponse) {
		DebugLog.error("httpResponse:" + httpResponse);
		String body = null;
		boolean hasException = false;
		// Starts at 420 so that a missing response never passes the 200 check below.
		int code = 420;
		if (httpResponse != null) {
			StatusLine strline = httpResponse.getStatusLine();
			code = strline.getStatusCode();
			DebugLog.error("status:" + code);
			DebugLog.error("" + req.toString());
		}
		try {
			// With a null response this call throws. That marks the attempt as failed and stores
			// the exception text as the body.
			body = readResponseBody(httpResponse);
		} catch (Exception e) {
			hasException = true;
			if (body == null)
				body = StringUtils2.stackTraceToString(e);
			if (DebugFlags.DEBUG)
				e.printStackTrace();
		}
		switch (action) {
			case 11:
				if (code == 200 && !hasException) {
					JSONObject jsonobj;
					try {
						jsonobj = new JSONObject(body);
						int keyFlag = jsonobj.optInt(JsonKeys.KEYS[0]);
						// Interval and session lifetime are multiplied by 1000 before storing, so
						// 90 becomes 90000, matching the 90000 ms default interval.
						Long policyTimeLong = jsonobj.optLong(JsonKeys.KEYS[1]) * 1000L;
						int policySort = jsonobj.optInt(JsonKeys.KEYS[5]);
						int configFlag = jsonobj.optInt(JsonKeys.KEYS[2]);
						int onlyWifi = jsonobj.optInt(JsonKeys.KEYS[3]);
						Long sessionLifeTime = jsonobj.optLong(JsonKeys.KEYS[4]) * 1000L;
						// Values are stored only when the first key equals 1. Otherwise, and on a
						// parse error, the previous settings stay.
						if (keyFlag == 1) {
							AnalyticsStore.putLong("policy_interval", policyTimeLong);
							AnalyticsStore.putInt("onOff", configFlag);
							AnalyticsStore.putInt("only_wifi", onlyWifi);
							AnalyticsStore.putLong("session_max_life_time", sessionLifeTime);
							AnalyticsStore.putInt("policy_sort", policySort);
						}
					} catch (JSONException e) {
						if (DebugFlags.DEBUG) {
							e.printStackTrace();
							String errStr = StringUtils2.stackTraceToString(e);
							LogFileWriter.logIfDebug(AnalyticsStore.getAppContext(),
									"json exception:\n" + errStr);
						}
					}
				}
				// Called for every type 11 response, failed ones included, so the config-done flag
				// is set even when no new values were stored.
				callback.applyConfig();
				break;
		}
		if (DebugFlags.DEBUG) {
			if (hasException)
				LogFileWriter.logIfDebug(AnalyticsStore.getAppContext(), "send status:" + code + ", has exception:" + body);
		}
		// A batch send carries its row ids in labels, and those rows are deleted together.
		// Otherwise the single event id is deleted if it is positive. Failed sends keep their rows
		// and return null.
		if (code == 200 && !hasException) {
			long id = req.getEventId();
			ArrayList<Long> ids = req.getLabels();
			if (ids != null && ids.size() > 0)
				AnalyticsStore.deletePosts(AnalyticsStore.getAppContext(), req.getLabels());
			else if (id > 0)
				AnalyticsStore.deletePost(AnalyticsStore.getAppContext(), id);
		} else {
			LogFileWriter.logIfDebug(AnalyticsStore.getAppContext(), "send faild, status code:" + code);
			body = null;
		}
		return body;
	}

	private String getHostUrl() {
		String hostUrl = null;
		// Decrypts the host on every call. Any failure is swallowed and yields null.
		try {
			hostUrl = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
					"973837C0F2FF4421F1F874A8C2662F64F79BEEBEF86EDB4640E1D324C0CB361A");
		} catch (Exception e) {
			if (DebugFlags.DEBUG)
				e.printStackTrace();
		}
		return hostUrl;
	}

	// each action type has its own encrypted API path
	private String getApiPath(int action) {
		// Types 1 and 2 share one path, as do 8 and 12. Decryption failures are swallowed and give
		// null, which sendRequest treats as no path.
		String api = null;
		try {
			switch (action) {
			case 1:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"A15ED0942328EA3DBB5DA3580A12C318");
				break;
			case 2:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"A15ED0942328EA3DBB5DA3580A12C318");
				break;
			case 3:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"F22F51348579C1EA7965DFDAF9F65D2F");
				break;
			case 4:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"7554EE76A9B5A047E8C87EC88937BC57");
				break;
			case 5:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"131B4E23A2E273903F85CF6F8B509577");
				break;
			case 6:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"2D5A5B7C0F77959C004C947EC671B590260D5E4B6AD4800383852DE747DC5BC3");
				break;
			case 7:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"4CB369D256D279DF019E6E86E113443F");
				break;
			case 8:
			case 12:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"E2B0A46287D348DAECBAEF6E2266FD63");
				break;
			case 9:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"B5AAF866EE4CD59FBB2A0134720D9C35");
				break;
			case 10:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"9C3CCD200F2C15CE52AEDAD419B6E81333D15DF5455359487E5D2EB66A978AE9");
				break;
			case 11:
				api = AesCipher.decrypt(CryptoConstants.HEX_LITERAL,
						"DEF74C81FF876398EFD462B53F810D3E");
				break;
			}
		} catch (Exception e) {
			if (DebugFlags.DEBUG)
				e.printStackTrace();
		}
		return api;
	}

}
