package analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.android.service.PushService;

/**
 * JPush status reports and service checks: posts report JSON to the report host (HttpClientUtil),
 * keeps the ones that failed until the network is back, starts the push service on request and
 * sends its heartbeat.
 */
public final class ErrorReporter {

	public static final String ACTION_CHECK = "cn.jpush.android.intent.PushService";
	public static final String ACTION_HEARTBEAT = "cn.jpush.android.intent.HEARTBEAT";

	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	private static final List<JSONObject> PENDING = new ArrayList<JSONObject>();

	/** Posts a report in the background; kept for a retry when it is not accepted. */
	public static void reportStatus(final Context context, final JSONObject report) {
		if (context == null || report == null) {
			return;
		}
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int status = HttpClientUtil.postJson(app, report, false);
				if (status != 200) {
					synchronized (PENDING) {
						PENDING.add(report);
					}
				}
			}
		});
	}

	/** Starts the push service after the delay (ms). */
	public static void scheduleCheck(final Context context, int delayMs) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					app.startService(new Intent(app, PushService.class).setAction(ACTION_CHECK));
				} catch (Exception e) {
					Logger2.logWarning();
				}
			}
		}, Math.max(0, delayMs));
	}

	/** Asks the push service to send its heartbeat. */
	public static void sendHeartbeat(Context context) {
		try {
			context.startService(new Intent(context, PushService.class).setAction(ACTION_HEARTBEAT));
		} catch (Exception e) {
			Logger2.logWarning();
		}
	}

	/** The push service runs and the network is up. */
	public static boolean isOnline(Context context) {
		return PushService.isStarted() && ConnectionState.connected;
	}

	/** The network is back: resend the reports that failed. */
	public static void onConnected(Context context) {
		List<JSONObject> retry;
		synchronized (PENDING) {
			retry = new ArrayList<JSONObject>(PENDING);
			PENDING.clear();
		}
		for (JSONObject report : retry) {
			reportStatus(context, report);
		}
	}

	/** The network is gone: remember when. */
	public static void onDisconnected(Context context) {
		ReceiverSetup.putLong(context, "last_disconnected", System.currentTimeMillis());
	}

	/** Reports waiting for a retry. */
	public static int pendingCount() {
		synchronized (PENDING) {
			return PENDING.size();
		}
	}
}
