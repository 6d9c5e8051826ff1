package com.quavivik.loginmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.HttpClient2;
import analytics.HttpClientHolder;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** What the account tests share: the screens' banner, waiting for answers, the account stand-in's holdings. */
final class AccountScreens {
	private static final String STUB = "http://pass.vendor.example/__stub/";

	/**
	 * A new shared client for the account requests: a client an earlier test of the sandbox used may
	 * hold all ten connections of its pool (requests whose answers were never read give none back).
	 */
	static void freshClient() {
		ReflectionHelpers.setStaticField(HttpClientHolder.class, "sharedClient", new HttpClient2());
	}

	/** idles the main looper until the condition holds (the answers come from real threads) */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** the message AppUtils.showMessage put last at the top of the screen's contentView */
	static String banner(Activity activity) {
		View top = ((ViewGroup) activity.findViewById(R.id.contentView)).getChildAt(0);
		return top instanceof TextView ? ((TextView) top).getText().toString() : null;
	}

	static void awaitBanner(final Activity activity, final String message) throws Exception {
		await(() -> message.equals(banner(activity)));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void awaitStart(final Activity activity) throws Exception {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** the activity the screen started last, built with the intent it started it with */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** logs in through the login screen */
	static LoginActivity login(String username, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.etLoginUsername, username);
		type(login, R.id.edit_password, password);
		click(login, R.id.button_login);
		await(login::isFinishing);
		return login;
	}

	/** what the account stand-in holds about an account (by user name, mail or mobile) */
	static JSONObject held(String name) throws Exception {
		return new JSONObject(get(STUB + "account?name=" + name));
	}

	/** the last validation code the stand-in sent to a mobile */
	static String sentCode(String mobile) throws Exception {
		return get(STUB + "code?mobile=" + mobile);
	}

	static String sentMail(String address) throws Exception {
		return get(STUB + "mail?to=" + address);
	}

	/**
	 * Does what the WebView and its user do with the page at url: fills its form with the
	 * fields and posts it; returns the address the answer moves the browser on to.
	 */
	static String submit(String url, String... fields) throws Exception {
		String page = get(url);
		Matcher form = Pattern.compile("<form action=\"([^\"]+)\"").matcher(page);
		assertTrue(page, form.find());
		Map<String, String> values = new LinkedHashMap<String, String>();
		Matcher input = Pattern.compile("<input type=\"[a-z]+\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
		while (input.find()) {
			values.put(input.group(1), input.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&"));
		}
		for (int i = 0; i < fields.length; i += 2) {
			values.put(fields[i], fields[i + 1]);
		}
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> value : values.entrySet()) {
			body.append(body.length() == 0 ? "" : "&").append(value.getKey()).append('=')
					.append(URLEncoder.encode(value.getValue(), "UTF-8"));
		}
		Matcher next = Pattern.compile("url=([^\"]+)\"").matcher(post(form.group(1), body.toString()));
		assertTrue(next.find());
		return next.group(1);
	}

	private static String post(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.getOutputStream().write(form.getBytes("UTF-8"));
		return get(conn);
	}

	/** GET as a browser asks for an address typed with raw characters (quotes them) */
	private static String get(String url) throws Exception {
		URL raw = new URL(url);
		URI quoted = new URI(raw.getProtocol(), null, raw.getHost(), raw.getPort(), raw.getPath(), raw.getQuery(), null);
		return get((HttpURLConnection) new URL(quoted.toASCIIString()).openConnection());
	}

	private static String get(HttpURLConnection conn) throws Exception {
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}
}
