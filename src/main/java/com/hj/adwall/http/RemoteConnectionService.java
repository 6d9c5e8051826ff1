/*
 * Runs queued HTTP operations one at a time on a background HandlerThread. Callers put a
 * RequestTask into the static pending map under an integer token through enqueue, which then
 * starts the service with that token. onStartCommand forwards the token and start id to
 * ServiceHandler. The handler removes the task and runs either a single JSON POST or a download
 * with retries, chosen by requestType. It then posts the filled response back to the task's own
 * Handler and calls stopSelf for that start id.
 */
package com.hj.adwall.http;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import analytics.HttpUtils;
import analytics.NetworkController;
import analytics.NetworkController.ApiRequest;
import analytics.NetworkController.DownloadRequest;
import analytics.NetworkController.RequestTask;

public class RemoteConnectionService extends Service {
	private static final String TAG = "RemoteConnectionService";
	private static final boolean ENABLE_LOG = true;

	public static final String CHARSET = "utf-8";
	public static final String EXTRA_TOKEN = "service_extra_token";

	public static final int TYPE_REQUEST = 1000;
	public static final int TYPE_RETRY_REQUEST = TYPE_REQUEST + 1;

	private ServiceHandler handler;

	/**
	 * Shared between callers of enqueue and the handler thread, keyed by token; a second enqueue
	 * with the same token before it is handled replaces the first task.
	 */
	private static final HashMap<Integer, RequestTask> pendingOperations = new HashMap<Integer, RequestTask>();

	public void requestWithRetry(RequestTask operation) {
		RetryState mRetryState = new RetryState();
		DownloadRequest request = (DownloadRequest) operation.payload;
		String path = request.getPath();
		operation.response.path = path;
		Map<String, String> headers = request.getParams();
		String host = request.getApiName();
		// Each pass overwrites response.message, so the last attempt's result is kept;
		// responseCode likewise comes from the state after the final attempt.
		while (shouldRetry(mRetryState)) {
			operation.response.message = HttpUtils.downloadFile(headers, host,
					path, mRetryState, request.getListener());
		}
		operation.response.responseCode = mRetryState.resultCode;
	}

	public void requestNetwork(RequestTask operation) {
		Log.d(TAG, "network request");
		RetryState mRetryState = new RetryState();
		ApiRequest request = (ApiRequest) operation.payload;
		Map<String, String> headers = request.getParams();
		String httpContent = request.getKey();
		String host = request.getApiName();
		operation.response.message = HttpUtils.postJsonWithCharset(headers, httpContent, host, CHARSET, mRetryState);
		operation.response.responseCode = mRetryState.resultCode;
	}

	/**
	 * 简单的连接状态机
	 * 
	 * @param mRetryState state of the current request's attempts
	 * @return whether another attempt should be made
	 */
	private boolean shouldRetry(RetryState mRetryState) {
		Log.d(TAG, "isNeedRetry: " + mRetryState);

		// The first call passes without touching retryCount. Later calls pass only if the last
		// attempt set needRetry (the state is handed to HttpUtils). The post-increment lets counts
		// 0, 1 and 2 through, so there are at most three retries and four attempts in all.
		if ((mRetryState.needRetry && (mRetryState.retryCount++ < 3))
				|| mRetryState.firstRun) {
			try {
				// retries wait for the network and back off; the first attempt does not
				if (!mRetryState.firstRun) {
					if (!NetworkController.getInstance(this)
							.isNetworkAvailable()) {
						// With no network, retrying stops at once rather than waiting.
						return false;
					} else {
						Log.d(TAG, "connect network need retry !!!!!!!!!!");
						// retryCount is already incremented here, so the retries wait 2, 4 and 6
						// seconds.
						Thread.sleep(2 * 1000 * mRetryState.retryCount);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Cleared before the attempt so that only a fresh failure can ask for another pass.
			mRetryState.needRetry = false;
			mRetryState.firstRun = false;
			return true;
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is refused; the service is used only through startService from enqueue.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		HandlerThread thread = new HandlerThread("RemoteConnectionService",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		handler = new ServiceHandler(thread.getLooper());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Quitting the looper ends the background HandlerThread created in onCreate.
		handler.getLooper().quit();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand .........");
		if (intent == null) {
			handleNullIntent();
			return START_NOT_STICKY;
		}

		// A missing token reads as 0, which still falls in the accepted range.
		int token = intent.getIntExtra(EXTRA_TOKEN, 0);
		Log.d(TAG, "token ### " + token);
		if (token >= 0) {
			Message msg = handler.obtainMessage();
			// The start id travels with the message so the handler can stop the service for
			// exactly this start.
			msg.arg1 = startId;
			msg.what = token;
			handler.sendMessage(msg);
		}
		return START_NOT_STICKY;

	}

	private void handleNullIntent() {
		Log.d(TAG, "get null intent !!!!!!!!!!!");
		stopSelf();
	}

	public static void enqueue(int token, RequestTask operation, Context context) {
		Log.d(TAG, "queue operation +++++");
		synchronized (pendingOperations) {
			Log.d(TAG, "token : " + token + " operation : " + operation);
			pendingOperations.put(token, operation);
			pendingOperations.notify();
		}

		Intent intent = new Intent(context, RemoteConnectionService.class);
		intent.putExtra(EXTRA_TOKEN, token);
		context.startService(intent);
		Log.d(TAG, "queue operation -----");
	}

	final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			Log.d(TAG, "handler Message start");
			RequestTask operation = pendingOperations.get(msg.what);
			pendingOperations.remove(msg.what);
			if (operation == null) {
				// No task under this token, for example because an earlier message with the same
				// token already took it.
				stopSelf(msg.arg1);
				return;
			}
			Log.d(TAG, "operation info " + operation.requestType);
			switch (operation.requestType) {
			case TYPE_REQUEST:
				requestNetwork(operation);
				break;
			case TYPE_RETRY_REQUEST:
				requestWithRetry(operation);
				break;
			default:
				break;
			}
			Log.d(TAG, "handler : " + operation.handler);
			Log.d(TAG, "result : " + operation.response.message);
			if (operation.handler != null) {
				// The reply uses the task's arg as its what, so the caller can tell its requests
				// apart, and carries the response with requestType and requestName filled in.
				Message message = operation.handler
						.obtainMessage(operation.arg);
				operation.response.requestType = operation.requestType;
				operation.response.requestName = operation.payload.toString();
				message.obj = operation.response;
				Log.d(TAG, "send to target : "
						+ operation.response.requestName);
				message.sendToTarget();
			}
			// stopSelf with a start id stops the service only if no later start has arrived, so
			// messages still queued go on to run.
			stopSelf(msg.arg1);
		}
	}

	/**
	 * Mutable attempt state for one request, shared by shouldRetry and HttpUtils; resultCode ends
	 * up in the response's responseCode.
	 */
	public static class RetryState {
		public boolean needRetry = false;
		public boolean firstRun = true;
		public int retryCount = 0;
		public int resultCode;
		public String errorMessage;

		@Override
		public String toString() {
			return "isNeedRetry : " + needRetry + " retryCount : " + retryCount
					+ " resultCode : " + resultCode;
		}
	}
	
	public static final String ADVERTISING_PATH = "GetAppAdvertising.ashx";
}
