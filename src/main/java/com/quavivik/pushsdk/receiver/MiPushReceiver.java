/*
 * Handles Xiaomi push callbacks through two overrides of ˊ, one for incoming messages and one for
 * command results. Type-1 messages are parsed either from JSON content or from the extra map, then
 * started on the SDK service's MESSAGE_RECEIVE action. Command results with code 0 are reported
 * through sendResult, which routes "register" to REGISTER_ID and every other type to SET_SUCCESS.
 * Topic subscribe and unsubscribe also keep a comma-separated "tags" string in LocalStorage in
 * step with the topics.
 */
package com.quavivik.pushsdk.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.AppLogger;
import analytics.AppUtils2;
import analytics.LocalStorage;
import analytics.MiPushCommandResult;
import analytics.MiPushCommands;
import analytics.XiaomiPushMessage;
import analytics.PushNotificationParser;

public class MiPushReceiver extends PushMessageReceiver {

    private final String tag = "MiPushReceiver";

    public MiPushReceiver() {
        super();
    }

    @Override
    public void ˊ(Context context, XiaomiPushMessage message) {
        AppLogger.debug(tag, "onMessageReceive");

        // Any message type other than 1 returns here, before its content is logged or forwarded.
        if (message.getMessageType() != 1) {
            return;
        }

        AppLogger.debug(tag, "" + message.toString());

        String msgContent = message.getContent();

        AppLogger.info(tag, msgContent);

        // Content starting with "{" goes to convert as JSON, so "{\"k\":1}" takes this path.
        // Anything else, including empty content such as "" or plain text like "hello", falls back
        // to the extra map.
        if (!TextUtils.isEmpty(msgContent) && msgContent.startsWith("{")) {
            // JSON 格式的内容
            AppUtils2.startSdkServiceWithMessage(context, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE",
                new PushNotificationParser().convert(msgContent), true);
        } else {
            // 使用 extra 字段
            Map<String, String> map = message.getExtra();

            if (map == null) {
                return;
            }

            AppUtils2.startSdkServiceWithMessage(context, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE",
                new PushNotificationParser().fromMap(message.getMessageId(), message.getTopic(), map), true);
        }
    }

    @Override
    public void ˊ(Context context, MiPushCommandResult message) {

        String command = message.getCommand();

        AppLogger.info(tag, "onCommandResult--" + command + "|" + message.getResultCode());

        List<String> arguments = message.getCommandArguments();

        // Absent arguments become null instead of indexing past the end of the list.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(command)) {
            // In each branch a non-zero result code is dropped without any report.
            if (message.getResultCode() == 0L) {
                sendResult(context, "register", cmdArg1, cmdArg2);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Alias results report arg2 as "true"; cmdArg2 is not sent.
                sendResult(context, "set_alias", cmdArg1, "true");
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                sendResult(context, "unset_alias", cmdArg1, "true");
            }
        } else if (MiPushCommands.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == 0L) {

                String savedTags = LocalStorage.getInstance().getString("tags", "");

                // A topic is appended only if not already present. Splitting "" gives one empty
                // element, hence the empty check to avoid a leading comma: "" plus "a" gives "a",
                // then "b" gives "a,b", and "a" again leaves "a,b".
                if (!Arrays.asList(savedTags.split(",")).contains(cmdArg1)) {
                    savedTags = TextUtils.isEmpty(savedTags) ? cmdArg1 : savedTags + ("," + cmdArg1);
                }

                LocalStorage.getInstance().putString("tags", savedTags);

                sendResult(context, "set_topic", cmdArg1, "true");
            }
        } else if (MiPushCommands.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == 0L) {
                Set<String> topics = new HashSet<String>();

                String savedTags = LocalStorage.getInstance().getString("tags", "");

                // 分割标签
                Set<String> tags = new HashSet<String>();
                Set<String> unsubscribeTags = new HashSet<String>();

                // Splitting "a,b,c" and removing "b" leaves {a, c}. Because a HashSet is joined
                // below, the rewritten string may list the remaining tags in another order, e.g.
                // "c,a".
                String[] tagsArr = savedTags.split(",");

                for (String tag : tagsArr) {
                    tags.add(tag);
                }

                unsubscribeTags.add(cmdArg1);

                topics.clear();
                topics.addAll(tags);
                topics.removeAll(unsubscribeTags);

                // i counts the tags already written, so a comma goes only between them.
                int i = 0;

                StringBuilder sb = new StringBuilder();

                for (Iterator<String> it = topics.iterator(); it.hasNext();) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(it.next());
                    i++;
                }

                LocalStorage.getInstance().putString("tags", sb.toString());

                sendResult(context, "unset_topic", cmdArg1, "true");
            }

        } else if ("accept-time".equals(command)) {
            // 收到消息时间设定
            long acceptTime = message.getResultCode();

            // The result code maps to -1 when negative, 0 when zero and 1 otherwise; this branch
            // calls no sendResult.
            int state = 1;

            if (acceptTime < 0L) {
                state = -1;
            } else if (acceptTime == 0L) {
                state = 0;
            }
        }
    }

    /**
     * Reports a command result as a type/arg1/arg2 map. A null or empty arg2 is stored as "", and
     * the log shows arg2 only when it is non-empty.
     */
    private void sendResult(Context context, String type, String arg1, String arg2) {
        AppLogger.debug(tag, "type:" + type + ", arg1:" + arg1 + (TextUtils.isEmpty(arg2) ? "" : (", arg2" + arg2)));

        Map<String, String> result = new HashMap<String, String>();

        result.put("type", type );
        result.put("arg1", arg1);
        result.put("arg2", TextUtils.isEmpty(arg2) ? "" : arg2);

        AppUtils2.startSdkServiceWithMap(context, "register".equals(type) ? "com.quavivik.pushsdk.server.REGISTER_ID" : "com.quavivik.pushsdk.server.SET_SUCCESS",
            result, true);
    }
}
