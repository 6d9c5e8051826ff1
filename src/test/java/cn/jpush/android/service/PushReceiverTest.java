package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import analytics.ConnectionState;
import analytics.ErrorReporter;
import analytics.NotificationDefaults;
import analytics.PushClient;
import cn.jpush.android.ui.PushActivity;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		NotificationDefaults.appContext = null;
		ConnectionState.connected = false;
		PushReceiver.pendingMessage = null;
		ReflectionHelpers.<List<?>>getStaticField(ErrorReporter.class, "PENDING").clear();
		shadowOf(Looper.getMainLooper()).idle(); // the start: registered
	}

	@After
	public void serverUp() throws Exception {
		stub("down");
	}

	/** Asks the stub push service (report.jpush.example): "down?status=503", "down", "reports". */
	private static String stub(String what) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://report.jpush.example/__stub/" + what).openConnection();
		if (what.startsWith("down")) {
			connection.setRequestMethod("POST");
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** Whether the report host holds the status report (code) of the message. */
	private static boolean reported(String messageId, int code) throws Exception {
		JSONArray reports = new JSONArray(stub("reports"));
		for (int i = 0; i < reports.length(); i++) {
			JSONObject report = reports.getJSONObject(i);
			JSONArray content = report.getJSONArray("content");
			for (int j = 0; j < content.length(); j++) {
				if (messageId.equals(content.getJSONObject(j).getString("msg_id"))
						&& content.getJSONObject(j).getInt("result") == code) {
					return "msg_status".equals(report.getString("type"));
				}
			}
		}
		return false;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		boolean met = condition.call();
		for (int i = 0; i < 100 && !met; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			met = condition.call();
		}
		assertTrue("timed out", met);
	}

	private void networkChange(boolean connected) {
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, connected,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected);
		app.sendBroadcast(change);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportsKeptWhileTheHostIsDownAreSentWhenTheNetworkComesBack() throws Exception {
		final String id = "j" + System.nanoTime();
		stub("down?status=503");
		// JPush's own notification: shown (report 1018), tapped (report 1000); neither report gets through
		assertTrue(PushClient.deliverNotification(app, id, "{\"n_title\":\"Vocabulary\",\"n_content\":\"Ten new words\"}"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Vocabulary", shown.extras.getString(Notification.EXTRA_TITLE));
		shown.contentIntent.send();
		Intent tapped = shadowOf(app).getNextStartedActivity();
		assertEquals("cn.jpush.android.ui.PushActivity", tapped.getAction());
		Robolectric.buildActivity(PushActivity.class, tapped).create();
		waitFor(() -> ErrorReporter.pendingCount() == 2);

		networkChange(false);
		assertFalse(ConnectionState.connected);
		stub("down");
		networkChange(true);
		assertTrue(ConnectionState.connected);
		waitFor(() -> reported(id, 1018) && reported(id, 1000));
		assertEquals(0, ErrorReporter.pendingCount());
		// and the push service is checked again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent check = shadowOf(app).getNextStartedService();
		while (check != null && !check.getComponent().getClassName().equals(PushService.class.getName())) {
			check = shadowOf(app).getNextStartedService();
		}
		assertEquals(ErrorReporter.ACTION_CHECK, check.getAction());
	}
}
