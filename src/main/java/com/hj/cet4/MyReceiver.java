/*
 * Receives push broadcasts and first logs every broadcast's extras through bundleToString.
 * Registration and unregistration only log the registration id. A received message is parsed as
 * JSON, and only type 1 becomes a status-bar notification whose tap opens the message's url. Other
 * message types and unknown actions are only logged or ignored.
 */
package com.hj.cet4;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import analytics.PushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// The extras are logged before the action is checked, so every broadcast shows up in the
		// log, including unhandled ones.
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " +  bundleToString(bundle));

		if (PushClient.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "接收Registration Id : " + bundle.getString(PushClient.EXTRA_REGISTRATION_ID));
		} else if (PushClient.ACTION_UNREGISTRATION.equals(intent.getAction())) {
            Log.d(TAG, "接收UnRegistration Id : " + bundle.getString(PushClient.EXTRA_REGISTRATION_ID));
		} else if (PushClient.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

			String content = bundle.getString(PushClient.EXTRA_MESSAGE);
			try {
				JSONObject json = new JSONObject(content);
				// getInt throws when type is missing or not a number, and the JSONObject
				// constructor throws on malformed content; the catch below drops such a message
				// with only a stack trace.
				switch (json.getInt("type")) {
				case 1:
					showNotification(context, json);
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * content, title and url must all be present: a missing one makes getString throw before
	 * anything is shown. The id is fixed at 1, so each new message replaces the previous
	 * notification. FLAG_ONE_SHOT lets the pending intent fire once, and auto-cancel removes the
	 * notification when it is tapped.
	 */
	private void showNotification(Context context, JSONObject json) {
		try {
			String content = json.getString("content");
			String title = json.getString("title");
			String url = json.getString("url");

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
			        .setSmallIcon(R.drawable.icon)
			        .setContentTitle(title)
			        .setContentText(content);
			// Creates an Intent for the Activity
			Intent notifyIntent = new Intent("android.intent.action.VIEW");
			notifyIntent.setData(Uri.parse(url));
			// Creates the PendingIntent
			PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);
			mBuilder.setContentIntent(notifyPendingIntent);
			mBuilder.setAutoCancel(true);
			// Gets an instance of the NotificationManager service
			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Builds the notification and issues it.
			mNotifyMgr.notify(1, mBuilder.getNotification());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one line per extra for logging. The notification id is read with getInt because it is
	 * stored as an int; every other key is read with getString, which returns null for non-string
	 * values, so those print as null.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(PushClient.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
