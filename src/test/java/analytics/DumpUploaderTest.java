package analytics;

import static analytics.StatsTesting.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.net.ConnectivityManager;

import com.hj.cet4.ui.AboutActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DumpUploaderTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		resetEngine();
		app = RuntimeEnvironment.getApplication();
		network(ConnectivityManager.TYPE_MOBILE);
	}

	@Test
	public void pageEventAndErrorReachTheStatsHost() throws Exception {
		policy("flag=1&interval=0&on_off=0&only_wifi=0&session_life=30&sort=1");
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
		settle();
		String session = AnalyticsStore.getString("session_id", null);
		about.pause();
		DumpUploader.report(about.get(), "stats_report", DumpUploader.addParam(DumpUploader.addParam(null, "k", "v"), "n", "2"));
		DumpUploader.reportError(app, new IllegalStateException("stats_boom"));
		settle();

		assertTrue(received("/getLogConfig", "\"appkey\":\"cet4ans\""));
		String deviceId = "\"device_id\":\"" + DeviceInfo.getDeviceId2(app) + "\"";
		assertTrue(received("/uploadLog", deviceId) || received("/postClientData", deviceId));
		JSONObject page = find("/postActivityLog", "session_id", session);
		assertEquals(AboutActivity.class.getName(), page.getString("activities"));
		assertTrue(page.getLong("duration") >= 0);
		JSONObject event = find("/postEvent", "event_identifier", "stats_report");
		assertEquals("v", new JSONObject(event.getString("event_json")).getString("k"));
		assertEquals("2", new JSONObject(event.getString("event_json")).getString("n"));
		assertEquals(AboutActivity.class.getName(), event.getString("activity"));
		assertTrue(received("/postErrorLog", "stats_boom"));
		assertEquals(0, AnalyticsStore.countPosts(app));
	}

	@Test
	public void intervalPolicySendsOnTheTimer() throws Exception {
		policy("flag=1&interval=1&on_off=0&only_wifi=0&session_life=30&sort=1");
		DumpUploader.onAppStart(app);
		settle();
		assertEquals(1000L, AnalyticsStore.getLong("policy_interval", 0));
		await("the timer to stop on an empty store", () -> !LogSender.getInstance().timerRunning);

		DumpUploader.onEvent(app, "stats_timer", null);
		await("the timer's upload", () -> received("/uploadLog", "stats_timer"));
		assertFalse(received("/postEvent", "stats_timer"));
		settle();
		assertEquals(0, AnalyticsStore.countPosts(app));
	}

	@Test
	public void wifiOnlyPolicyHoldsRecordsUntilWifi() throws Exception {
		policy("flag=1&interval=0&on_off=0&only_wifi=1&session_life=600&sort=1");
		DumpUploader.onAppStart(app);
		settle();
		assertEquals(600000L, AnalyticsStore.getLong("session_max_life_time", 0));
		long queued = AnalyticsStore.countPosts(app);
		assertTrue(queued > 0);

		DumpUploader.onEvent(app, "stats_wifi", null);
		settle();
		assertEquals(queued + 1, AnalyticsStore.countPosts(app));
		assertFalse(received("/postEvent", "stats_wifi"));

		network(ConnectivityManager.TYPE_WIFI);
		DumpUploader.onAppExit(app);
		settle();
		assertTrue(received("/uploadLog", "stats_wifi"));
		assertEquals(0, AnalyticsStore.countPosts(app));
	}

	@Test
	public void failedSendKeepsTheRowQueued() throws Exception {
		policy("flag=1&interval=0&on_off=0&only_wifi=0&session_life=30&sort=1");
		DumpUploader.onAppStart(app);
		settle();
		down("/postEvent", 503);
		try {
			DumpUploader.onEvent(app, "stats_down", null);
			settle();
			assertEquals(1, AnalyticsStore.countPosts(app));
		} finally {
			down("/postEvent", null);
		}
		assertFalse(received("/postEvent", "stats_down"));

		DumpUploader.onAppExit(app);
		settle();
		assertTrue(received("/uploadLog", "stats_down"));
		assertEquals(0, AnalyticsStore.countPosts(app));
	}
}
