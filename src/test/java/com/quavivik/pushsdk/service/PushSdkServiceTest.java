package com.quavivik.pushsdk.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import analytics.AppUtils2;
import analytics.LocalStorage;
import analytics.PushClient;
import analytics.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class PushSdkServiceTest {

	private static final String RES = "http://notify.push.example/res/";

	private Application app;
	private NotificationManager manager;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ReflectionHelpers.setStaticField(LocalStorage.class, "instance", null);
		LocalStorage.init(app);
		ReflectionHelpers.<List<?>>getStaticField(PushSdkService.class, "notificationIds").clear();
		run(); // the start: registration and its tags
	}

	/** Runs the PushSdkService commands started so far, as Android would; returns their intents. */
	private List<Intent> run() {
		List<Intent> run = new ArrayList<Intent>();
		Intent started;
		shadowOf(Looper.getMainLooper()).idle();
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(PushSdkService.class.getName())) {
				Robolectric.buildService(PushSdkService.class, started).create().get().onStartCommand(started, 0, 1);
				run.add(started);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		return run;
	}

	private List<Notification> shown() {
		return shadowOf(manager).getAllNotifications();
	}

	/** The message as JPush delivers it; returns the notification it became (or null). */
	private Notification deliver(String id, String json) {
		List<Notification> before = shown();
		assertTrue(PushClient.deliverMessage(app, id, json, "{}"));
		run();
		for (Notification n : shown()) {
			if (!before.contains(n)) {
				return n;
			}
		}
		return null;
	}

	/** Taps the notification: the activity it opens (or null). */
	private Intent tap(Notification notification) throws Exception {
		notification.contentIntent.send();
		assertEquals("com.quavivik.pushsdk.server.SHOW_NOTIFY", run().get(0).getAction());
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent lastBroadcast(String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	private static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** Whether the statistics host got the event (code) of that message. */
	private static boolean reported(int code, String messageId) throws Exception {
		JSONArray events = new JSONArray(fetch("http://mobilen.track.yeshj.com/__stub/posts?path=/postEvent"));
		for (int i = 0; i < events.length(); i++) {
			JSONObject event = events.getJSONObject(i);
			if (event.optInt("event_identifier") == code // the statistics engine posts its own events here too
					&& messageId.equals(new JSONObject(event.getString("event_json")).getString("mid"))) {
				return true;
			}
		}
		return false;
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		boolean met = condition.call();
		for (int i = 0; i < 100 && !met; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			met = condition.call();
		}
		assertTrue("timed out", met);
	}

	@Test
	public void messageBecomesANotificationThatOpensItsPageAndIsReported() throws Exception {
		final String id = "m" + System.nanoTime();
		Notification n = deliver(id, "{\"title\":\"Listening\",\"content\":\"Paper 3 is out\","
				+ "\"action\":\"http://www.example.com/cet4/paper3\"}");
		assertEquals("Listening", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Paper 3 is out", n.extras.getString(Notification.EXTRA_TEXT));

		Intent opened = tap(n);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://www.example.com/cet4/paper3"), opened.getData());
		assertEquals("com.hj.cet4", lastBroadcast("com.quavivik.pushsdk.receive.OPENED").getStringExtra("package_name"));
		// arrived, shown and opened are reported to the statistics host
		waitFor(() -> reported(600004, id) && reported(600001, id) && reported(600003, id));
	}

	@Test
	public void theModeSaysBroadcastNotifyOrBoth() throws Exception {
		assertNull(deliver("b0", "{\"title\":\"T\",\"content\":\"Only the app hears\",\"mode\":0}"));
		assertEquals("b0", ((analytics.PushNotification) lastBroadcast("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE")
				.getParcelableExtra("extra")).getTrack());
		assertNotNull(deliver("b2", "{\"title\":\"T\",\"content\":\"Both\",\"mode\":2}"));
		assertEquals("b2", ((analytics.PushNotification) lastBroadcast("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE")
				.getParcelableExtra("extra")).getTrack());
		assertNull(deliver("b9", "{\"title\":\"T\",\"content\":\"Unknown mode\",\"mode\":9}"));
	}

	@Test
	public void audioIconAndImageAreFetchedAndTheNotificationCarriesThem() throws Exception {
		assertTrue(PushClient.deliverMessage(app, "r1", "{\"title\":\"Word of the day\",\"content\":\"abandon\","
				+ "\"audio\":\"" + RES + "ding.wav\",\"icon\":\"" + RES + "icon.png\",\"image\":\"" + RES + "banner.png\"}", "{}"));
		run();
		waitFor(() -> shown().size() == 1);
		File audio = new File(StoragePaths.getAudioPath(app), AppUtils2.md5(RES + "ding.wav") + ".wav");
		assertEquals(Uri.fromFile(audio), shown().get(0).sound);
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/push/ding.wav").toPath()), Files.readAllBytes(audio.toPath()));
		Notification n = shown().get(0);
		Bitmap icon = ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap();
		assertTrue(BitmapFactory.decodeFile("stubs/data/push/icon.png").sameAs(icon));
		assertTrue(BitmapFactory.decodeFile("stubs/data/push/banner.png").sameAs((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)));

		// an image the server doesn't have: the message is shown without it
		assertTrue(PushClient.deliverMessage(app, "r2", "{\"title\":\"T\",\"content\":\"No picture\","
				+ "\"image\":\"" + RES + "gone.png\"}", "{}"));
		run();
		waitFor(() -> shown().size() == 2);
	}

	@Test
	public void atMostThreeNotificationsAreKept() throws Exception {
		Notification first = deliver("k1", "{\"title\":\"T\",\"content\":\"1\"}");
		deliver("k2", "{\"title\":\"T\",\"content\":\"2\"}");
		deliver("k3", "{\"title\":\"T\",\"content\":\"3\"}");
		deliver("k4", "{\"title\":\"T\",\"content\":\"4\"}");
		assertEquals(3, shown().size());
		assertFalse(shown().contains(first));
	}

	@Test
	public void targetsLaunchAnAppOpenAnIntentOrNothing() throws Exception {
		Intent launched = tap(deliver("t1", "{\"title\":\"T\",\"content\":\"Open the app\",\"action\":\"luanch://com.hj.cet4\"}"));
		assertEquals(app.getPackageManager().getLaunchIntentForPackage("com.hj.cet4").getComponent(), launched.getComponent());

		// an app that is not installed: shown all the same
		assertNotNull(deliver("t2", "{\"title\":\"T\",\"content\":\"Other app\",\"action\":\"luanch://com.example.absent\"}"));

		Intent book = tap(deliver("t3", "{\"title\":\"T\",\"content\":\"Book\","
				+ "\"action\":\"intent://book/7#Intent;scheme=cet4;package=com.hj.cet4;end\"}"));
		assertEquals(Intent.ACTION_VIEW, book.getAction());
		assertEquals(Uri.parse("cet4://book/7"), book.getData());
		assertEquals("com.hj.cet4", book.getPackage());

		// no target: a VIEW intent of nothing
		Intent none = tap(deliver("t4", "{\"title\":\"T\",\"content\":\"No target\"}"));
		assertEquals(Intent.ACTION_VIEW, none.getAction());
		assertEquals(Uri.EMPTY, none.getData());
	}
}
