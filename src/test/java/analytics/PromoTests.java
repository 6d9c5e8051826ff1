package analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the promotion tests share: a device like a phone's, fresh singletons, waiting, started services. */
class PromoTests {
	private static final Map<String, Service> services = new HashMap<String, Service>();
	private static int startId;

	/** A mounted sd card, a named mobile network (Wi-Fi off), and none of the last test's singletons. */
	static void reset() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		network(true, false);
		services.clear();
		for (String name : new String[] { "NetworkController", "SpreadPreferences", "DefaultListenerFactory", "SplashManager",
				"BindInstallManager", "SplashFetcher", "ImageCache", "SessionHelper", "TokenStore" }) {
			setStatic(Class.forName("analytics." + name), "instance", null);
		}
		setStatic(EventBus.class, "defaultInstance", null);
		PackageUtils.clearInstalledCache();
		PackageUtils.clearSequenceMap();
	}

	static void setStatic(Class<?> type, String field, Object value) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** The device's network: connected or not, Wi-Fi or mobile (network infos named as a phone names them). */
	static void network(boolean connected, boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE, "MOBILE", connected && !wifi);
		NetworkInfo wlan = info(ConnectivityManager.TYPE_WIFI, "WIFI", connected && wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wlan);
		shadowOf(cm).setActiveNetworkInfo(connected ? (wifi ? wlan : mobile) : null);
	}

	private static NetworkInfo info(int type, String name, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/**
	 * Runs the main looper and hands the started services their intents (one running instance a
	 * service class, as Android keeps it) until the condition holds; fails after 20 s.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Intent started;
			while ((started = shadowOf(app()).getNextStartedService()) != null) {
				String name = started.getComponent().getClassName();
				if (!services.containsKey(name)) {
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get());
				}
				services.get(name).onStartCommand(started, 0, ++startId);
			}
			// the main looper's clock goes on as real time does (delayed messages, timers)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** The e-wall's host (README): a FragmentActivity that attaches itself to FragmentRouter; the pages go in its content view. */
	public static class EWallHost extends FragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FragmentRouter.getInstance().attach(this, android.R.id.content);
		}
	}

	/** The host's page after the main looper ran. */
	static Fragment page(EWallHost host) {
		shadowOf(Looper.getMainLooper()).idle();
		return host.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The next activity started with the action, waiting for it. */
	static Intent nextStarted(final String action) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent next;
			while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
				if (action.equals(next.getAction())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

}
