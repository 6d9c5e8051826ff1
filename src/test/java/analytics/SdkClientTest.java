package analytics;

import static analytics.PushTesting.runServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hj.cet4.MainApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SdkClientTest {

	private Application app;

	@After
	public void tearDown() {
		PlainHttps.off();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PushTesting.reset(app);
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

	@Test
	public void launchRegistersWithJPushTagsTheDeviceAndReportsIt() throws Exception {
		// MainApplication.onCreate has run SdkClient.init: the stand-in SDK registered and broadcasts the id
		final String id = PushClient.getRegistrationId(app);
		assertFalse(id.isEmpty());
		List<Intent> run = runServices(app);
		assertEquals("com.quavivik.pushsdk.server.REGISTER_ID", run.get(0).getAction());
		Intent registered = lastBroadcast("com.quavivik.pushsdk.receive.REGISTER_ID");
		assertEquals(id, registered.getStringExtra("register_id"));
		assertFalse(registered.getBooleanExtra("isMi", true));
		assertEquals("com.hj.cet4", registered.getStringExtra("package_name"));

		// registration tags the device: package, channel, version, platform, device id; set in the SDK too
		assertEquals("com.quavivik.pushsdk.server.SET_SUCCESS", run.get(1).getAction());
		String tags = PushManager.getTags();
		HashSet<String> expected = new HashSet<String>(Arrays.asList("com_hj_cet4", "hujiang", "1_0", "1", "android_35",
				DeviceIdUtils.getDeviceId(app)));
		assertEquals(expected, new HashSet<String>(Arrays.asList(tags.split(","))));
		assertEquals(expected, new HashSet<String>(Arrays.asList(PushClient.getTags(app).split(","))));

		PushTesting.waitFor(() -> PushTesting.device(id, "set_tags") != null);
		JSONObject report = PushTesting.device(id, "set_tags");
		assertEquals("com.hj.cet4", report.getString("app_id"));
		assertEquals(6, report.getJSONArray("tags").length());
		assertEquals(DeviceIdUtils.getDeviceId(app), report.getString("device_id"));
	}

	@Test
	public void onAXiaomiModelLaunchRegistersWithXiaomiAndItsMessagesBecomeNotifications() throws Exception {
		PushTesting.idle();
		while (shadowOf(app).getNextStartedService() != null) {
			// the JPush start of the default model: not run
		}
		ShadowBuild.setModel("MI 6");
		MainApplication launched = new MainApplication();
		ReflectionHelpers.callInstanceMethod(Application.class, launched, "attach",
				ClassParameter.from(Context.class, app.getBaseContext()));
		launched.onCreate();

		List<Intent> run = runServices(app);
		assertEquals("com.quavivik.pushsdk.server.REGISTER_ID", run.get(0).getAction());
		assertTrue(run.get(0).getBooleanExtra("isMi", false));
		// registered with the manifest's app id, digit for digit
		assertEquals("2882303761517000000", app.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE)
				.getString("app_id", null));
		String id = MiPushCommands.fetchRegistrationId(app);
		assertEquals(id, lastBroadcast("com.quavivik.pushsdk.receive.REGISTER_ID").getStringExtra("register_id"));
		assertEquals(id, PushManager.getRegistrationId(app));
		// each tag is a topic subscribed: SET_SUCCESS set_topic, merged into the stored tags
		assertEquals(6, MiPushCommands.getTopics(app).size());
		assertEquals(new HashSet<String>(MiPushCommands.getTopics(app)),
				new HashSet<String>(Arrays.asList(PushManager.getTags().split(","))));
		assertEquals(6, PushManager.getTags().split(",").length);
		PushManager.addTags(app, "level4");
		runServices(app);
		assertEquals(7, PushManager.getTags().split(",").length);
		PushManager.removeTags(app, "level4");
		runServices(app);
		assertEquals(6, MiPushCommands.getTopics(app).size());
		assertEquals(6, PushManager.getTags().split(",").length);

		// a message of plain text takes its fields from the extras; a JSON one from the content
		Map<String, String> extra = new HashMap<String, String>();
		extra.put("title", "Listening");
		extra.put("content", "New exam paper");
		extra.put("action", "luanch://com.hj.cet4");
		assertTrue(MiPushCommands.deliverMessage(app, new XiaomiPushMessage("x1", 1, "plain", "cet4", null, extra)));
		MiPushCommands.deliverMessage(app, new XiaomiPushMessage("x2", 1, "{\"title\":\"Words\",\"content\":\"Daily ten\"}",
				null, null, null));
		run = runServices(app);
		assertEquals(2, run.size());
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(2, shown.size());
		assertNotNull(shown.get(0).contentIntent);

		// the quiet period around the present hour: outside the accept time a message shows nothing
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		PushManager.setQuietPeriod(app, (hour + 23) % 24, 0, (hour + 1) % 24, 59);
		assertFalse(MiPushCommands.deliverMessage(app, new XiaomiPushMessage("x3", 1, "{\"title\":\"Words\",\"content\":\"Late\"}",
				null, null, null)));
		runServices(app);
		assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size());
	}
}
