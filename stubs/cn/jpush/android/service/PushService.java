// Stand-in for the JPush SDK's PushService (plain stand-in, not the real SDK).
package cn.jpush.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;

import analytics.ErrorReporter;
import analytics.NotificationDefaults;
import analytics.ReceiverSetup;
import analytics.ReportCache;

/**
 * The JPush service without a server connection: it runs a worker thread (ˊ is its id), answers the
 * service check and keeps a heartbeat alarm (an explicit HEARTBEAT broadcast to PushReceiver, which
 * asks the service again). ˈ / ˉ are the server time and the local time (seconds) of the last time
 * sync; without a server both are the local start time.
 */
public class PushService extends Service {

	public static final String KEY_LAST_HEARTBEAT = "last_heartbeat";
	public static final long HEARTBEAT_INTERVAL_MS = 4 * 60 * 1000L;

	/** PushReceiver sends heartbeats only when enabled. */
	public static boolean heartbeatEnabled = true;
	/** Check the service again when the network comes back. */
	public static boolean alarmFlagB = true;
	/** Id of the service's worker thread. */
	public static long ˊ = -1L;
	/** Server time (s) at the last sync. */
	public static long ˈ = System.currentTimeMillis() / 1000L;
	/** Local time (s) at the last sync. */
	public static long ˉ = ˈ;

	private static volatile boolean started;

	private HandlerThread worker;

	public static boolean isStarted() {
		return started;
	}

	/** The uid the SDK got at registration (0 when not registered). */
	public static long ˊ(Context context) {
		return ReceiverSetup.getLong(context, ReportCache.KEY_UID, 0L);
	}

	/** The registration id ("" when not registered). */
	public static String ˋ(Context context) {
		return ReceiverSetup.getString(context, ReportCache.KEY_REGISTRATION_ID, "");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		NotificationDefaults.isInitialized(this);
		worker = new HandlerThread("JPushService");
		worker.start();
		ˊ = worker.getId();
		started = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ErrorReporter.ACTION_HEARTBEAT.equals(intent.getAction()) && heartbeatEnabled) {
			ReceiverSetup.putLong(this, KEY_LAST_HEARTBEAT, System.currentTimeMillis());
		}
		scheduleHeartbeat();
		return START_STICKY;
	}

	private void scheduleHeartbeat() {
		if (!heartbeatEnabled) {
			return;
		}
		Intent heartbeat = new Intent(this, PushReceiver.class).setAction(ErrorReporter.ACTION_HEARTBEAT);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
		PendingIntent operation = PendingIntent.getBroadcast(this, 0, heartbeat, flags);
		AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + HEARTBEAT_INTERVAL_MS, operation);
	}

	@Override
	public void onDestroy() {
		started = false;
		if (worker != null) {
			worker.quit();
		}
		ˊ = -1L;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
