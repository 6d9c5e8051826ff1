/*
 * Serves as one shared entry point for queuing server work: each start method wraps a request
 * object, an AdvertRequest or a PicRequest, in a RequestTask with a numeric request type, the
 * caller's Handler and an int argument, then passes it with a fresh id to
 * RemoteConnectionService.enqueue. The same instance answers connectivity checks through its
 * stored Context. ApiResponse and RequestTask are plain field holders handed to the service.
 */
package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.hj.adwall.http.RemoteConnectionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkController {
	private static final String TAG = "NetworkController";

	/**
	 * Created lazily by getInstance; the Context from the first call is kept, and later arguments
	 * are ignored.
	 */
	private static NetworkController instance = null;

	/**
	 * Static, so ids are unique across instances and threads; they start at 0 and wrap to negative
	 * values after Integer.MAX_VALUE.
	 */
	private static AtomicInteger requestCounter = new AtomicInteger(0);

	private Context context;

	public static final int STATUS_OK = 0;
	public static final int STATUS_FAILED = -1;

	private NetworkController(Context context) {
		this.context = context;
	}

	public static NetworkController getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkController(context);
		}
		return instance;
	}

	public final int nextRequestId() {
		return requestCounter.getAndIncrement();
	}

	public static class ApiResponse {
		public int errorCode;

		public String errorMessage;

		public String message;

		/**
		 * 报文内容
		 */
		public String content;

		public ArrayList<String> items;
		public int responseCode;

		/**
		 * 下载文件的本地路径
		 */
		public String path;

		/**
		 * 请求类型
		 */
		public int requestType;

		/**
		 * 请求名称
		 */
		public String requestName;

		/**
		 * items starts as an empty list, so readers can append or iterate without a null check.
		 */
		public ApiResponse() {
			items = new ArrayList<String>();
		}
	}

	public static class RequestTask {
		/**
		 * 同步请求类型
		 */
		final static int MODE_SYNC = 1;
		/**
		 * 异步请求类型
		 */
		final static int MODE_ASYNC = 2;

		/**
		 * 请求类型
		 */
		public int requestType;

		/**
		 * 结果处理
		 */
		public Handler handler;

		/**
		 * 协议报文载体
		 */
		public Object payload;

		/**
		 * 可携带参数
		 */

		public int arg;

		/**
		 * 报文响应
		 */
		public ApiResponse response;

		/**
		 * Each new task gets its own ApiResponse object to fill.
		 */
		public RequestTask() {
			response = new ApiResponse();
		}

	}

	/**
	 * A request to a server API: its name, its key and its parameters.
	 */
	public interface ApiRequest {
		/**
		 * the name of the API
		 */
		String getApiName();

		/**
		 * the key of the API
		 */
		String getKey();

		/**
		 * the parameters for the API
		 */
		Map<String, String> getParams();
	}

	/**
	 * 判断wifi是否已连接
	 */
	public boolean isWifiConnected() {
		// Checks the Wi-Fi network's own state, not whichever network is active.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = mConnectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断网络可用是否已连接
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// No active network gives null, which counts as unavailable; otherwise the active
		// network's connected flag decides.
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isConnected();
		} else {
			return false;
		}
	}

	public static class AdvertRequest implements ApiRequest {

		private String appKey = "";

		public AdvertRequest(String appKey) {
			this.appKey = appKey;			
		}

		@Override
		public Map<String, String> getParams() {
			// No parameters are sent; the request is identified by its API name and the app key
			// that getKey and toString both return.
			Map<String, String> param = new HashMap<String, String>();
			return param;
		}

		@Override
		public String toString() {
			return appKey;
		}

		@Override
		public String getApiName() {
			return "GetAppAdvertising.ashx";
		}

		@Override
		public String getKey() {
			return appKey;
		}
	}

	/**
	 * update ad
	 */
	public void startUpdateAd(String appkey, Handler startHandler, int arg) {
		Log.d(TAG, "NetWorkController startUpdateAD ###");
		// Request type 1000 is used for this AdvertRequest, and arg is carried on the task
		// unchanged.
		RequestTask startRequest = new RequestTask();
		AdvertRequest favoriteRequest = new AdvertRequest(appkey);
		startRequest.requestType = 1000;
		startRequest.handler = startHandler;
		startRequest.payload = favoriteRequest;
		startRequest.arg=arg;
		RemoteConnectionService.enqueue(nextRequestId(), startRequest, context);
	}


	public interface DownloadRequest {
		String getPath();

		/**
		 * the name of the API
		 */
		String getApiName();

		/**
		 * the parameters for the API
		 */
		Map<String, String> getParams();

		DownloadListener2 getListener();
	}

	public static class PicRequest implements DownloadRequest {
		private String url;
		private DownloadListener2 listener;
		private String localPath;

		public PicRequest(String url, String localPath, DownloadListener2 listener) {
			this.url = url;
			this.localPath = localPath;
			this.listener = listener;

		}

		@Override
		public String getPath() {
			return localPath;
		}

		@Override
		public String getApiName() {
			return null;
		}

		@Override
		public Map<String, String> getParams() {
			// A new map holding only the url entry is built on each call; HttpUtils.downloadFile
			// reads the download address from that key.
			Map<String, String> params = new HashMap<String, String>();

			params.put("url", url);
			return params;
		}

		@Override
		public DownloadListener2 getListener() {
			return listener;
		}

		@Override
		public String toString() {
			return localPath;
		}

	}

	/**
	 * start downLoad pic
	 */
	public void startDownloadPic(String url, String localPath, Handler startHandler, int bubbleIndex,
			DownloadListener2 listener) {
		Log.d(TAG, "NetWorkController startDowmloadPic ###");
		// Uses request type 1001 and stores bubbleIndex in arg; the local path and the listener
		// travel inside the PicRequest payload.
		RequestTask startRequest = new RequestTask();
		PicRequest favoriteRequest = new PicRequest(url, localPath, listener);
		startRequest.requestType = 1001;
		startRequest.handler = startHandler;
		startRequest.arg = bubbleIndex;
		startRequest.payload = favoriteRequest;
		RemoteConnectionService.enqueue(nextRequestId(), startRequest, context);
	}

}
