package analytics;

import android.content.Context;

/**
 * The message behind an app install: when a JPush message downloads an app, the header
 * "messageId,activityToLaunch,userId" is kept under the package name until the package is added.
 */
public final class MessageIdResolver {

	private static final String KEY_PREFIX = "install_msg_";

	public static String resolve(Context context, String packageName) {
		return ReceiverSetup.getString(context, KEY_PREFIX + packageName, "");
	}

	public static void remember(Context context, String packageName, String header) {
		ReceiverSetup.putString(context, KEY_PREFIX + packageName, header);
	}
}
