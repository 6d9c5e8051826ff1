/*
 * Base receiver whose final onReceive passes a broadcast to the subclass's dispatch only when the
 * "package_name" extra equals this app's package name; other broadcasts are dropped.
 */
package com.quavivik.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushSdkReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
        // 只处理发给本应用的广播
        if((context.getPackageName().equals(intent.getStringExtra("package_name"))))
            dispatch(context, intent);
	}

	public abstract void dispatch(Context context, Intent intent);
}
