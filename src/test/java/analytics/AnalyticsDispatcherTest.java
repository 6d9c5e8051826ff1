package analytics;

import static analytics.StatsTesting.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.net.ConnectivityManager;

import com.hj.cet4.ui.MainActivity;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatcherTest {

	@Before
	public void setUp() throws Exception {
		resetEngine();
		AnalyticsDispatcher.getInstance().setReceiver(null);
		policy("flag=1&interval=0&on_off=0&only_wifi=0&session_life=30&sort=1");
		network(ConnectivityManager.TYPE_WIFI);
	}

	@Test
	public void mainActivityListenerForwardsToTheStatsHostAndUmeng() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		AnalyticsDispatcher hub = AnalyticsDispatcher.getInstance();
		hub.onAppStart(main);
		settle();
		assertTrue(received("/getLogConfig", "cet4ans"));
		hub.onUserLogin(main, "hub_user");
		hub.onEvent(main, "hub_event", DumpUploader.addParam(null, "from", "hub"));
		hub.onEventCount(main, "hub_count", 3);
		hub.onEventJson(main, "hub_json", new JSONObject().put("level", 4));
		hub.reportError(main, new RuntimeException("hub_boom"));
		settle();

		JSONObject event = find("/postEvent", "event_identifier", "hub_event");
		assertEquals("hub_user", event.getString("userid"));
		assertEquals("hub", new JSONObject(event.getString("event_json")).getString("from"));
		assertEquals("3", new JSONObject(find("/postEvent", "event_identifier", "hub_count").getString("event_json")).getString("count"));
		assertEquals(4, new JSONObject(find("/postEvent", "event_identifier", "hub_json").getString("ext_json")).getInt("level"));
		assertTrue(received("/postErrorLog", "hub_boom"));
		assertEquals(1, main.getSharedPreferences("mobclick_agent", Context.MODE_PRIVATE).getInt("event.hub_event.from.hub", 0));
	}
}
