package analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavivik.pushsdk.service.PushSdkService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** What the push tests share: fresh push statics, the started PushSdkService run, the stub server asked. */
final class PushTesting {

	/** The push statics that outlive an application: bound to this test's one. */
	static void reset(Application app) throws IOException {
		PlainHttps.on();
		ReflectionHelpers.setStaticField(LocalStorage.class, "instance", null);
		LocalStorage.init(app);
		NotificationDefaults.appContext = null;
		ReflectionHelpers.<List<?>>getStaticField(PushSdkService.class, "notificationIds").clear();
	}

	/** Runs the PushSdkService commands started so far (and those they start); returns their intents. */
	static List<Intent> runServices(Application app) {
		List<Intent> run = new ArrayList<Intent>();
		idle();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(PushSdkService.class.getName())) {
				Robolectric.buildService(PushSdkService.class, started).create().get().onStartCommand(started, 0, 1);
				run.add(started);
			}
			idle();
		}
		return run;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Polls (idling the main looper) until the condition holds, at most 10 s. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		boolean met = condition.call();
		for (int i = 0; i < 100 && !met; i++) {
			Thread.sleep(100);
			idle();
			met = condition.call();
		}
		assertTrue("timed out", met);
	}

	/** What the stub push service holds: GET /__stub/devices or /__stub/reports. */
	static JSONArray held(String what) throws Exception {
		InputStream in = new URL("http://notify.push.example/__stub/" + what).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return new JSONArray(out.toString("UTF-8"));
	}

	/** The last device report of that type from that registration, or null. */
	static JSONObject device(String registrationId, String reportType) throws Exception {
		JSONArray devices = held("devices");
		for (int i = devices.length() - 1; i >= 0; i--) {
			JSONObject device = devices.getJSONObject(i);
			if (registrationId.equals(device.getString("registration_id")) && reportType.equals(device.getString("report_type"))) {
				return devices.getJSONObject(i);
			}
		}
		return null;
	}
}
