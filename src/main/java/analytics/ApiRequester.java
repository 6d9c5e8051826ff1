/*
 * Sends one API call over HTTP, parses the JSON reply and files a sampled report of its cost and
 * result. request first lets addCommonParams add shared parameters drawn from the session, then
 * turns a relative cgi into a full URL and tries up to three times. Each failure is mapped to a
 * negative result code, reported through reportCgi and rethrown. For the openid lookup cgi, the
 * reply's openid is stored in the session so later calls carry it. requestAsync passes the same
 * arguments to a RequestTask2 and starts it.
 */
package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester {
	/**
	 * May be null; then no token, app id or openid is added to requests, and an openid from a
	 * reply is not stored.
	 */
	private AuthSession session;
	private static Random random=new Random();
	public ApiRequester(AuthSession session) {
		this.session = session;
	}
	/**
	 * Reported codes are the reply's integer "ret" on success, -4 for a bad or missing "ret" or a
	 * JSON error, -7 or -8 for a final timeout, -3 for a malformed URL, -2 for other I/O errors,
	 * and the HTTP status or -9 for status errors; an ApiException is rethrown without a report.
	 */
	public JSONObject request(Context context, String cgi, Bundle params,
			String method) throws IOException, HttpStatusException, ApiException,JSONException {
		// A non-null params Bundle is changed in place, so the caller's Bundle also gains these
		// keys.
		Bundle bundle = addCommonParams(cgi, params);
		String url=cgi;
		String repUrl=cgi;
		// The check ignores case, so a cgi starting with "HTTPS" is used as given; any other cgi
		// is appended to the fixed base host.
		if(!cgi.toLowerCase().startsWith("http")){
			url="https://openmobile.qq.com/"+cgi;
			repUrl="https://openmobile.qq.com/"+cgi;
		}
		JSONObject rsp = null;
		
		// Holds the start time, not a cost; reportCgi subtracts it from the current time, so
		// retries count toward the reported time.
		long tmcost=SystemClock.elapsedRealtime();
		long reqsize=0;
		long rspsize=0;
		int ret=-5;
		// up to three attempts; only connect/read timeouts are retried
		for (int i = 0; i < 3; i++) {
			try {
				HttpResponse _httpResponse = HttpClientUtil2.httpRequest(context,url, method, bundle);
				rsp = HttpClientUtil2.parseJson(_httpResponse.body);
				if("oauth2.0/m_me".equals(cgi)&&rsp!=null){
					// getString throws JSONException when "openid" is absent; the handler below
					// reports -4 and rethrows it.
					String _openId=rsp.getString("openid");
					if(_openId!=null&&session!=null){
						session.setOpenId(_openId);
					}
				}
				try {
					// A reply without an integer "ret" is still returned to the caller; only the
					// reported code becomes -4.
					ret = rsp.getInt("ret");
				} catch (JSONException e) {
					ret=-4;
				}
				reqsize=_httpResponse.reqSize;
				rspsize=_httpResponse.rspSize;
				break;
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				ret=-7;
				reqsize=0;
				rspsize=0;
				// Example: timeouts on attempts 0 and 1 loop again, while on attempt 2 (i == 2)
				// the timeout is reported and rethrown.
				if (i == (3-1)) {
					reportCgi(context,repUrl,tmcost,0,0,-7);
					throw e;
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				ret=-8;
				reqsize=0;
				rspsize=0;
				if (i == (3-1)) {
					reportCgi(context,repUrl,tmcost,0,0,-8);
					throw e;
				}
			} catch (HttpStatusException e) {
				e.printStackTrace();
				String msg=e.getMessage();
				int retCode=-9;
				try{
					// Example: the message "http status code error:404" yields 404; any other
					// format fails to parse and keeps -9.
					String code=msg.replace("http status code error:", "");
					retCode=Integer.parseInt(code);
 				}catch(Exception e1){
 					e1.printStackTrace();
 				}
				reportCgi(context, repUrl, tmcost, 0, 0, retCode);
				throw e;
			} catch (ApiException e) {
				e.printStackTrace();
				throw e;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				reportCgi(context, repUrl, tmcost, 0, 0, -3);
				throw e;
			} catch(IOException e){
				e.printStackTrace();
				reportCgi(context, repUrl, tmcost,0,0,-2);
				throw e;
			} catch(JSONException e){
				e.printStackTrace();
				reportCgi(context, repUrl, tmcost,0,0,-4);
				throw e;
			}
		}
		// Reached only after a reply was parsed, because every failure on the last attempt throws.
		reportCgi(context, repUrl, tmcost, reqsize, rspsize, ret);
		return rsp;
	}
	public void reportCgi(Context context,String cgi,long tmcost,long reqsize,long rspsize,int retCode){
		// nextInt(100) returns 0 to 99, so 10 of the 100 values pass, and about one call in ten is
		// reported; this matches "frequency" 10.
		if(random.nextInt(100)<10){
			tmcost=SystemClock.elapsedRealtime()-tmcost;
			Bundle bundle = new Bundle();
			bundle.putString("appid", "YOUR_APP_ID");
			bundle.putString("releaseversion", "1.4");//sdk版本号
			bundle.putString("commandid", cgi);//cgi的信息，
			bundle.putString("apn", getNetworkType(context));//网络信息
			bundle.putString("resultcode", retCode + "");
			bundle.putString("device", android.os.Build.DEVICE);//设备标识
			bundle.putString("tmcost", tmcost + "");
			bundle.putString("reqsize", reqsize + "");
			bundle.putString("rspsize", rspsize + "");
			bundle.putString("frequency", "10");
			bundle.putString("qua", "V1_AND_OpenSDK_1.4_159_RDM_B");
			// The report is sent by ReportTask2 on its own thread, so the caller does not wait for
			// it.
			new ReportTask2(this,context,bundle).start();
		}
	}

	/**
	 * A key the caller already set under any of these names is overwritten.
	 */
	private Bundle addCommonParams(String cgi,Bundle inputParams) {
		Bundle params = inputParams;
		if (params == null) {
			params = new Bundle();
		}
		params.putString("format", "json");
		if (isLoggedIn()) {
			params.putString("access_token",getAccessToken());
		}
		// The openid lookup call is sent without the app id and openid, because it is the call
		// that fetches the openid.
		if(!"oauth2.0/m_me".equals(cgi)&&session!=null){
			params.putString("oauth_consumer_key",session.getAppId());
			if(session.getOpenId()!=null){
				params.putString("openid",session.getOpenId());
			}
		}
		return params;
	}
	public void requestAsync(Context context, String cgi, Bundle params,
			String method, ApiCallback2 listener, Object state) {
		new RequestTask2(this,context,cgi, params,method, listener, state).start();
	}
	private String getAccessToken() {
		if (session != null) {
			return session.getAccessToken();
		}
		return null;
	}

	private boolean isLoggedIn() {
		// Requires both a token and an expiry time still in the future.
		return session != null && session.isSessionValid();
	}

	public static String getSdkVersion() {
		return "Android_SDK_1.4";
	}
	public String getNetworkType(Context context){
		try {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null == connManager){
				return "unknown";
			}
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (null == networkInfo || !networkInfo.isAvailable()) {
				return "unknown";
			}
			// Returns "wifi" for Wi-Fi and otherwise the lower-cased extra info of the active
			// network; any exception along the way ends in "unknown".
			String typeName = networkInfo.getTypeName().toUpperCase();
			if (typeName.equals("WIFI")){
				return "wifi";
			}else{
				String extraInfo=networkInfo.getExtraInfo().toLowerCase();
				if(extraInfo==null||extraInfo.length()==0){
					return "unknown";
				}else{
					return extraInfo;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "unknown";
	}

}
