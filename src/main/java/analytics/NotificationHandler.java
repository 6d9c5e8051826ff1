package analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

/**
 * Builds the notification of a JPush message (the SDK's default notification builder): the app icon,
 * the title from the extras (or the app's label), the alert as text.
 */
public class NotificationHandler {

	public static final String DEFAULT_CHANNEL_ID = "jpush_default";
	public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

	private final String channelId;
	private final boolean customLayout;

	public NotificationHandler() {
		this(DEFAULT_CHANNEL_ID, false);
	}

	public NotificationHandler(String channelId, boolean customLayout) {
		this.channelId = channelId;
		this.customLayout = customLayout;
	}

	public String getChannelId() {
		return channelId;
	}

	public boolean isCustomLayout() {
		return customLayout;
	}

	@SuppressWarnings("deprecation")
	public Notification build(String alert, Map<String, String> extras) {
		Context context = NotificationDefaults.appContext;
		if (context == null || TextUtils.isEmpty(alert)) {
			return null;
		}
		String title = extras == null ? null : extras.get(EXTRA_TITLE);
		if (TextUtils.isEmpty(title)) {
			title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}
		int icon = context.getApplicationInfo().icon;
		if (icon == 0) {
			icon = android.R.drawable.ic_menu_share;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager.getNotificationChannel(channelId) == null) {
				manager.createNotificationChannel(new NotificationChannel(channelId, title,
						NotificationManager.IMPORTANCE_DEFAULT));
			}
			builder = new Notification.Builder(context, channelId);
		} else {
			builder = new Notification.Builder(context);
		}
		return builder.setSmallIcon(icon).setContentTitle(title).setContentText(alert).setTicker(alert)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true).build();
	}
}
