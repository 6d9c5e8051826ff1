/*
 * Receives push broadcasts and branches on the intent action. A registration ID is repackaged as a
 * "register" bundle and started on the SDK service's REGISTER_ID action. A custom message is
 * parsed by PushNotificationParser and started on MESSAGE_RECEIVE. Notification received,
 * notification opened and any other action are only logged, and bundleToString turns the extras
 * into a debug dump.
 */
package com.quavivik.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.AppLogger;
import analytics.AppUtils2;
import analytics.PushClient;
import analytics.PushNotificationParser;

public class JPushReceiver extends BroadcastReceiver {

    private final String tag = "JpushReceiver";

    public JPushReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        AppLogger.info(tag, "onReceive - " + intent.getAction());

        if (PushClient.ACTION_REGISTER_ID.equals(intent.getAction())) {
            // 通知后台注册

            Bundle b = new Bundle();
            // The type/arg1/arg2 keys mirror the map that MiPushReceiver.sendResult sends to the
            // same REGISTER_ID action, with arg1 holding the registration ID.
            b.putString("type", "register");
            b.putString("arg1", bundle.getString(PushClient.EXTRA_REGISTRATION_ID));
            b.putString("arg2", null);

            AppUtils2.startSdkService(context, "com.quavivik.pushsdk.server.REGISTER_ID", b, false);
        } else if (PushClient.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 收到消息

            String msgId = bundle.getString(PushClient.EXTRA_MSG_ID);
            String msgContent = bundle.getString(PushClient.EXTRA_MESSAGE);
            String isShowed = bundle.getString(PushClient.EXTRA_EXTRA);

            AppLogger.debug(tag, bundleToString(bundle));

            AppLogger.debug(tag, msgContent);

            // Null or empty content forwards nothing, so the message is only logged above.
            if (!TextUtils.isEmpty(msgContent)) {
                AppUtils2.startSdkServiceWithMessage(context, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE",
                    new PushNotificationParser().fromJson(msgId, msgContent, isShowed), false);
            }

        } else if (PushClient.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            AppLogger.info(tag, "ACTION_NOTIFICATION_RECEIVED");
        } else if (PushClient.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            AppLogger.info(tag, "ACTION_NOTIFICATION_OPENED");
        }else{
            AppLogger.info(tag, "ACTION_OTHER");
        }
    }
    /**
     * Writes each extra as a line "\nkey:K, value:V", so the result starts with a newline. The
     * notify ID and boolean flag keys use their own typed getters, since Bundle.getString yields
     * null for a value that isn't a String.
     */
    private String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(PushClient.EXTRA_NOTIFY_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(PushClient.EXTRA_BOOLEAN_FLAG)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
