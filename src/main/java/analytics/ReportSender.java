package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSender {
	
	@SuppressLint("NewApi")
	public static void reportEvent(Context context, MessageEvent eventCode, String postBody, 
			String postTag, String mid, int mode, String extra) {
		
		EventReportTask reportTask = new EventReportTask();
		
		String sessionId = DeviceSession.getSessionId();
		long sessionTime = DeviceSession.getSessionTime();
		String extraJson = buildExtraJson(mid, mode, extra);
	
		PushConfig.Builder builder = new PushConfig.Builder(context, eventCode.getCode(), postBody, 
				postTag, extraJson, sessionId, sessionTime);
		
		if (!Platform.isAtLeast11()) {
			reportTask.execute(builder);
		} else {
			reportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, builder);
		}	
	}
	
	@SuppressLint("NewApi")
	public static void sendReport(ReportPayload reportPayload) {
		DeviceReportTask reportTask = new DeviceReportTask();
		if (!Platform.isAtLeast11()) {
			reportTask.execute(reportPayload);
		} else {
			reportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reportPayload);
		}
	}
	
	private static String buildExtraJson(String mid, int mode, String extra) {
		JSONObject json = new JSONObject();	
		try {
			json.put("mid", mid);
			json.put("mode", mode);
			json.put("extra", extra);			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
