/*
 * At class load, the download manager is switched to debug mode with log level 3; onCreate then
 * builds the SDK client and initialises it with the application context.
 */
package com.hj.cet4;

import android.app.Application;

import analytics.SdkClient;
import analytics.PushManager;
import analytics.DownloadTaskManager;

public class MainApplication extends Application {
	
	private SdkClient sdk;
	private final String label = "测试";
	/**
	 * Evaluated when the instance is constructed, before onCreate, and passed to init.
	 */
	private boolean enabled = PushManager.isXiaomiDevice();
	private Boolean flag = false;
	
	static {
		DownloadTaskManager.setDebugMode(true);
		DownloadTaskManager.setLogLevel(3);
	}


	@Override
	public void onCreate() {
		super.onCreate();
		sdk = new SdkClient();
		sdk.init(getApplicationContext(), enabled, -1);
	}
}
