package com.hj.cet4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hj.cet4.R;
import com.quavivik.loginmodule.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.OpenRegisterListener;

/** The account server's web pages in the app: registration (RegisterActivity) and binding (BindActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountWebPagesTest {

	/** the address the WebView was told to load, once it was */
	private static String loaded(WebView web) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(web).getLastLoadedUrl() == null) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return shadowOf(web).getLastLoadedUrl();
	}

	/** what the user does on the page: fills its form (hidden fields kept) and posts it; returns the page answered */
	private static String submit(String url, String fields) throws Exception {
		String page = get(url);
		Matcher form = Pattern.compile("<form action=\"([^\"]+)\"").matcher(page);
		assertTrue(page, form.find());
		StringBuilder body = new StringBuilder(fields);
		Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
		while (hidden.find()) {
			String value = hidden.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&");
			body.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(form.group(1)).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
		return read(conn);
	}

	private static String find(String regex, String page) {
		Matcher m = Pattern.compile(regex).matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	/** GET as a browser asks for an address written with raw characters (quotes them) */
	private static String get(String url) throws Exception {
		URL raw = new URL(url);
		URI quoted = new URI(raw.getProtocol(), null, raw.getHost(), raw.getPort(), raw.getPath(), raw.getQuery(), null);
		return read((HttpURLConnection) new URL(quoted.toASCIIString()).openConnection());
	}

	private static String read(HttpURLConnection conn) throws Exception {
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}

	@Test
	public void registersOnTheWebPageAndFillsTheLoginForm() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		new OpenRegisterListener(login).onClick(null);
		Intent intent = shadowOf(login).getNextStartedActivity();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		WebView web = (WebView) register.findViewById(R.id.webView);
		String answer = submit(loaded(web), "username=web2013&password=autumn2013&email=web2013%40mail.example");
		String success = find("url=([^\"]+)\"", answer);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(web, success));
		client.onPageStarted(web, success, null);
		assertTrue(client.shouldOverrideUrlLoading(web, find("href=\"([^\"]+)\"", get(success))));
		assertTrue(register.isFinishing());
		assertEquals(1, shadowOf(register).getResultCode());
		shadowOf(login).receiveResult(intent, 1, shadowOf(register).getResultIntent());
		assertEquals("web2013", ((TextView) login.findViewById(
				com.quavivik.loginmodule.R.id.etLoginUsername)).getText().toString());
	}

	@Test
	public void bindsTheThirdPartyAccountOnThePage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class).putExtra("plat", "qq")
				.putExtra("json", "{\"ret\":0,\"openid\":\"2F5C0E8A13B94D7E\",\"access_token\":\"8A1C\",\"expires_in\":\"7776000\"}");
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
		WebView web = (WebView) bind.findViewById(R.id.webView);
		String answer = submit(loaded(web), "account=tom&password=tom2013pass");
		shadowOf(web).getWebViewClient().onPageStarted(web, find("url=([^\"]+)\"", answer), null);
		assertTrue(bind.isFinishing());
		assertEquals(1, shadowOf(bind).getResultCode());
		assertEquals("tom", shadowOf(bind).getResultIntent().getStringExtra("uname"));
	}
}
