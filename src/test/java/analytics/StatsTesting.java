package analytics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The statistics tests' helpers: fresh engine singletons, the stats host's /__stub/ paths, bounded waits. */
final class StatsTesting {
	static final String HOST = "http://mobilen.track.yeshj.com";

	private StatsTesting() {
	}

	/** The engine's singletons as a fresh process has them (statics outlive a test in the sandbox). */
	static void resetEngine() throws Exception {
		set(Config.class, Config.getInstance(), "prefs", null);
		set(Config.class, Config.getInstance(), "name", null);
		set(AnalyticsStore.class, null, "appContext", null);
		set(AnalyticsDbHelper.class, null, "instance", null);
		set(Tracker.class, null, "instance", null);
		LogSender.getInstance().stop();
		LogSender.InstanceHolder.INSTANCE = make(LogSender.class);
		TaskQueue.Holder.INSTANCE = make(TaskQueue.class);
	}

	/** Connects the device to a network of this type (ConnectivityManager.TYPE_WIFI or TYPE_MOBILE), named as a device names it. */
	static void network(int type) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
		shadowOf(cm).setNetworkInfo(type, info);
	}

	/** Sets the log policy the stats host answers (query of flag, interval, on_off, only_wifi, session_life, sort). */
	static void policy(String query) throws Exception {
		call("POST", "/__stub/policy?" + query);
	}

	/** The stats host answers this status to the path from now on; null brings the path back. */
	static void down(String path, Integer status) throws Exception {
		call("POST", "/__stub/down?path=" + path + (status == null ? "" : "&status=" + status));
	}

	/** The contents the stats host kept for the path. */
	static JSONArray posts(String path) throws Exception {
		return new JSONArray(call("GET", "/__stub/posts?path=" + path));
	}

	/** Whether the stats host got, on the path, a content whose text holds the mark. */
	static boolean received(String path, String mark) throws Exception {
		return posts(path).toString().contains(mark);
	}

	/** The content the stats host kept for the path whose key has this value, or null. */
	static JSONObject find(String path, String key, String value) throws Exception {
		JSONArray list = posts(path);
		for (int i = 0; i < list.length(); i++) {
			if (value.equals(list.getJSONObject(i).optString(key))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	static String call(String method, String pathAndQuery) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(HOST + pathAndQuery).openConnection();
		connection.setRequestMethod(method);
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** Idles the main looper (where the send tasks end) until the condition holds; fails after 20 s. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the sender thread and the send queue are idle: every record queued so far has had its send. */
	static void settle() throws Exception {
		await("the statistics sends", () -> {
			shadowOf(LogSender.getInstance().handler.getLooper()).idle();
			TaskQueue queue = TaskQueue.getInstance();
			return ((Collection<?>) get(queue, "queue")).isEmpty() && ((Map<?, ?>) get(queue, "inProgress")).isEmpty();
		});
	}

	private static Object get(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static <T> T make(Class<T> type) throws Exception {
		Constructor<T> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}
}
