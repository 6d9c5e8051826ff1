// Stand-in for the Xiaomi push SDK's PushMessageReceiver (plain stand-in, not the real SDK).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import analytics.MiPushCommandResult;
import analytics.MiPushCommands;
import analytics.XiaomiPushMessage;

/**
 * Receives com.xiaomi.mipush.RECEIVE_MESSAGE / ERROR and hands the message (extra "message") or the
 * command result (extra "command") to the subclass.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		Serializable message = intent.getSerializableExtra(MiPushCommands.EXTRA_MESSAGE);
		if (message instanceof XiaomiPushMessage) {
			ˊ(context, (XiaomiPushMessage) message);
		}
		Serializable command = intent.getSerializableExtra(MiPushCommands.EXTRA_COMMAND);
		if (command instanceof MiPushCommandResult) {
			ˊ(context, (MiPushCommandResult) command);
		}
	}

	/** A message arrived (onReceiveMessage). */
	public abstract void ˊ(Context context, XiaomiPushMessage message);

	/** A command finished (onCommandResult). */
	public abstract void ˊ(Context context, MiPushCommandResult result);
}
