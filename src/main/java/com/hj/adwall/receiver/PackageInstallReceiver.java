/*
 * Reacts to package install and removal broadcasts. For either one it clears the installed-package
 * cache, logs the package URI and posts message 104 to the handler given at construction, so the
 * handler's owner can refresh its list of installed apps.
 */
package com.hj.adwall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import analytics.PackageUtils;

public class PackageInstallReceiver extends BroadcastReceiver {
	
	/**
	 * Set once in the constructor and used by both branches, so it must be non-null before a
	 * matching broadcast arrives.
	 */
	private Handler handler;
	
	public PackageInstallReceiver(Handler h) {
		handler = h;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			PackageUtils.clearInstalledCache();
			android.util.Log.d("PackageInstallReceiver", "Install :" + intent.getDataString());
			
			handler.sendEmptyMessage(104);
			
		}
		if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			PackageUtils.clearInstalledCache();
			
			android.util.Log.d("PackageInstallReceiver", "Uninstall :" + intent.getDataString());
			
			handler.sendEmptyMessage(104);
			
		}
	}
}
