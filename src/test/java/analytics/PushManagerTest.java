package analytics;

import static analytics.PushTesting.runServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

	private Application app;
	private String id;

	@After
	public void tearDown() {
		PlainHttps.off();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PushTesting.reset(app);
		runServices(app); // the start: registration and its tags
		id = PushManager.getRegistrationId(app);
	}

	private static HashSet<String> set(String joined) {
		return new HashSet<String>(Arrays.asList(joined.split(",")));
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static String message(String content) {
		return "{\"title\":\"Reading\",\"content\":\"" + content + "\"}";
	}

	private Notification shown(String content) {
		for (Notification n : notifications()) {
			if (content.equals(n.extras.getString(Notification.EXTRA_TEXT))) {
				return n;
			}
		}
		return null;
	}

	@Test
	public void tagsMergeIntoStorageAndTheSdkAndAnEmptySetIsReported() throws Exception {
		HashSet<String> start = set(PushManager.getTags());
		assertTrue(PushManager.addTags(app, "cet4_level,listening"));
		runServices(app);
		HashSet<String> expected = new HashSet<String>(start);
		expected.addAll(Arrays.asList("cet4_level", "listening"));
		assertEquals(expected, set(PushManager.getTags()));

		assertTrue(PushManager.removeTags(app, "listening,not_there"));
		runServices(app);
		expected.remove("listening");
		assertEquals(expected, set(PushManager.getTags()));
		assertEquals(expected, set(PushClient.getTags(app)));

		// no tags to add: nothing is asked
		assertFalse(PushManager.addTags(app, ""));
		assertTrue(runServices(app).isEmpty());

		// all removed: the empty set is stored, set in the SDK and reported
		PushManager.removeTags(app, PushManager.getTags());
		assertEquals("", runServices(app).get(0).getBundleExtra("data").getString("arg1"));
		assertEquals("", PushManager.getTags());
		assertEquals("", PushClient.getTags(app));
		PushTesting.waitFor(() -> {
			JSONObject report = PushTesting.device(id, "set_tags");
			return report != null && report.getJSONArray("tags").length() == 0;
		});
	}

	@Test
	public void aliasIsSetHashedInTheSdkReportedAndCleared() throws Exception {
		PushManager.setAlias(app, "student42");
		PushTesting.waitFor(() -> !runServices(app).isEmpty());
		String hashed = HashUtils.Hasher.hash("student42");
		assertEquals("student42", PushManager.getAlias(app, false));
		assertEquals(hashed, PushManager.getAlias(app, true));
		assertEquals(hashed, PushClient.getAlias(app));
		PushTesting.waitFor(() -> PushTesting.device(id, "set_alias") != null);
		assertEquals(hashed, PushTesting.device(id, "set_alias").getString("alias"));

		PushManager.clearAlias(app);
		runServices(app);
		assertEquals("", PushManager.getAlias(app, false));
		assertEquals("", PushClient.getAlias(app));

		// unregistered, the SDK refuses: the alias stays and the app hears of the failure
		PushManager.setAlias(app, "student42");
		PushTesting.waitFor(() -> !runServices(app).isEmpty());
		PushManager.unregisterPush(app);
		PushManager.clearAlias(app);
		Intent failed = runServices(app).get(0);
		assertEquals("false", failed.getBundleExtra("data").getString("arg2"));
		assertEquals("student42", PushManager.getAlias(app, false));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.quavivik.pushsdk.receive.SET_SUCCESS", last.getAction());
		assertEquals("false", last.getStringExtra("arg2"));
	}

	@Test
	public void pauseResumeMuteAndQuietTimes() throws Exception {
		PushManager.pausePush(app);
		assertFalse(PushClient.deliverMessage(app, "p1", message("Paused"), null));
		PushManager.resumePush(app);
		assertTrue(PushClient.deliverMessage(app, "p2", message("Resumed"), null));
		runServices(app);
		PushManager.setMute(true);
		PushClient.deliverMessage(app, "p3", message("Muted"), null);
		runServices(app);
		assertEquals(2, notifications().size());
		assertEquals(NotificationConfig.DefaultFlags.DEFAULT_ALL.getValue(), shown("Resumed").defaults);
		assertEquals(0, shown("Muted").defaults);

		// the silence period and the push time, as the JPush code reads them
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		PushManager.setQuietPeriod(app, hour, 0, hour, 59);
		assertTrue(obvilix.DeviceInfo.isInQuietHours(app));
		PushManager.setQuietPeriod(app, (hour + 1) % 24, 0, (hour + 1) % 24, 59);
		assertFalse(obvilix.DeviceInfo.isInQuietHours(app));
		PushManager.setQuietTime(app, null, hour, hour);
		assertTrue(obvilix.DeviceInfo.isInQuietTime(app));
		// outside the push time (two hours on: not the present one) a notification message shows nothing
		PushManager.setQuietTime(app, null, (hour + 2) % 24, (hour + 2) % 24);
		assertFalse(PushClient.deliverNotification(app, "p4", "{\"n_title\":\"Reading\",\"n_content\":\"Outside\"}"));
		PushTesting.idle();
		assertEquals(2, notifications().size());
		try {
			PushManager.setQuietPeriod(app, 25, 0, 7, 0);
			throw new AssertionError("an hour of 25 is refused");
		} catch (IllegalArgumentException expected) {
		}
	}

	/** Taking the push service's wake lock again lets go of the one held before. */
	@Test
	public void aSecondWakeLockReleasesTheFirst() {
		obvilix.DeviceInfo.acquireWakeLock(app);
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		obvilix.DeviceInfo.acquireWakeLock(app);
		assertFalse(first.isHeld());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		obvilix.DeviceInfo.releaseWakeLock();
	}
}
