// Stand-in for the JPush SDK's DownloadService (plain stand-in, not the real SDK).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.DownloadCallback;
import analytics.HttpClientUtil;

/**
 * The JPush download service: files to fetch (URL to directory) stay pending until downloaded;
 * resumeDownloads restarts them (PushReceiver does when the network is back).
 */
public class DownloadService extends Service {

	private static final Map<String, String> PENDING = new LinkedHashMap<String, String>();

	public static synchronized boolean isDownloading() {
		return !PENDING.isEmpty();
	}

	/** Adds a download and starts it. */
	public static void download(Context context, String url, String dir) {
		synchronized (DownloadService.class) {
			PENDING.put(url, dir);
		}
		start(url, dir);
	}

	public static void resumeDownloads(Context context) {
		Map<String, String> pending;
		synchronized (DownloadService.class) {
			pending = new LinkedHashMap<String, String>(PENDING);
		}
		for (Map.Entry<String, String> entry : pending.entrySet()) {
			start(entry.getKey(), entry.getValue());
		}
	}

	private static void start(final String url, String dir) {
		HttpClientUtil.downloadFile(url, dir, new DownloadCallback() {
			@Override
			public void onComplete(boolean success, String path) {
				if (success) {
					synchronized (DownloadService.class) {
						PENDING.remove(url);
					}
				}
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		resumeDownloads(this);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
