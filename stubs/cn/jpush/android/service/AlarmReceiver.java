// Stand-in for the JPush SDK's AlarmReceiver (plain stand-in, not the real SDK).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import analytics.ErrorReporter;

/**
 * The SDK's alarm: asks the push service for its heartbeat.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PushService.heartbeatEnabled) {
			ErrorReporter.sendHeartbeat(context);
		}
	}
}
