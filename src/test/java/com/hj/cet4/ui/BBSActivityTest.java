package com.hj.cet4.ui;

import com.hj.function.spread.Interstitial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hj.cet4.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import analytics.AppUtils;
import analytics.NetworkUtil2;

/** The community board (BBSActivity), opened from the bookshelf's BBS icon. */
@RunWith(RobolectricTestRunner.class)
public class BBSActivityTest {

	private static final String BOARD = "http://bbs.vendor.example/cet4/";

	private Application app;
	private BBSActivity board;
	private WebView web;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SideTesting.setOnline(app, true);
		SideTesting.resetStatics();
	}

	/** The shelf shows the BBS icon (HJ_BBS_URL and HJ_BBS_UA are in the manifest); tapping it opens the board. */
	private void openBoard() {
		MainActivity shelf = Robolectric.buildActivity(MainActivity.class).setup().get();
		View icon = shelf.findViewById(R.id.bbs_icon);
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		Intent toBoard = Interstitial.nextStarted();
		board = Robolectric.buildActivity(BBSActivity.class, toBoard).setup().get();
		web = (WebView) board.findViewById(R.id.bbs_webview);
	}

	@Test
	public void theBoardLoadsWithItsLoadingStatesAndKeepsItsOwnLinks() throws Exception {
		openBoard();
		assertEquals(BOARD, shadowOf(web).getLastLoadedUrl());
		assertEquals("HJApp/Android/" + Build.VERSION.RELEASE + "/cet4/1.0/webview", web.getSettings().getUserAgentString());

		// first load: the loading animation
		String page = browse(() -> {
			assertEquals(View.VISIBLE, view(R.id.web_loading));
			assertEquals(View.GONE, view(R.id.bbs_progressbar));
		});
		assertTrue(page.contains("四级社区"));
		assertEquals(View.GONE, view(R.id.web_loading));
		assertEquals(View.VISIBLE, view(R.id.bbs_webview));
		JsonArray visits = SideTesting.held("http://bbs.vendor.example/__stub/visits");
		assertEquals(web.getSettings().getUserAgentString(), visits.get(visits.size() - 1).getAsJsonObject().get("ua").getAsString());

		// a link of the board opens in the page, with the progress bar
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BOARD + "thread-1.html"));
		assertEquals(BOARD + "thread-1.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(browse(() -> {
			assertEquals(View.VISIBLE, view(R.id.bbs_progressbar));
			assertEquals(View.GONE, view(R.id.web_loading));
		}).contains("备考经验"));
		assertEquals(View.GONE, view(R.id.bbs_progressbar));

		// a link elsewhere goes to the browser
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/cet4"));
		Intent browser = Interstitial.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/cet4", browser.getDataString());
	}

	@Test
	public void loggedInTheBoardOpensThroughTheSyncLoginWithTheToken() throws Exception {
		AppUtils.saveLoginInfo(app, "reader01", "1001", "", "tok+en/1", "");
		AppUtils.setLoggedIn(app, true);
		openBoard();
		assertEquals("http://pass.portal.example/signup/handler/sync_native_login.aspx?token=tok%2Ben%2F1&url=" + BOARD,
				shadowOf(web).getLastLoadedUrl());

		assertTrue(browse(null).contains("四级社区"));
		assertEquals(BOARD, shadowOf(web).getLastLoadedUrl());
		JsonArray visits = SideTesting.held("http://bbs.vendor.example/__stub/visits");
		JsonObject signIn = visits.get(visits.size() - 2).getAsJsonObject();
		assertEquals("tok+en/1", signIn.get("token").getAsString());
		assertEquals(View.VISIBLE, view(R.id.bbs_webview));
	}

	@Test
	public void aFailedLoadShowsTheFailedPageAndRefreshLoadsAgain() throws Exception {
		SideTesting.setOnline(app, false);
		openBoard();
		assertNull(browse(null));
		assertEquals(View.VISIBLE, view(R.id.web_faile));
		assertEquals(View.GONE, view(R.id.bbs_webview));
		assertEquals(View.GONE, view(R.id.web_loading));

		// refresh while still offline
		board.findViewById(R.id.web_faile_refresh).performClick();
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.web_faile));

		SideTesting.setOnline(app, true);
		board.findViewById(R.id.web_faile_refresh).performClick();
		assertEquals(View.GONE, view(R.id.web_faile));
		assertEquals(BOARD, shadowOf(web).getLastLoadedUrl());
		assertTrue(browse(() -> assertEquals(View.VISIBLE, view(R.id.web_loading))).contains("四级社区"));
		assertEquals(View.VISIBLE, view(R.id.bbs_webview));
		assertEquals(View.GONE, view(R.id.web_faile));
	}

	private int view(int id) {
		return board.findViewById(id).getVisibility();
	}

	/**
	 * Plays the WebView's part (Robolectric's loads nothing): fetches the url the activity last gave it, with its
	 * user agent, and tells its clients as a WebView does (started, progress, error, finished; a redirect goes
	 * through shouldOverrideUrlLoading). Offline the host lookup fails. Returns the page, null when it failed.
	 */
	private String browse(Runnable whileLoading) throws Exception {
		String url = shadowOf(web).getLastLoadedUrl();
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
		if (whileLoading != null) {
			whileLoading.run();
		}
		if (!NetworkUtil2.isNetworkAvailable(app)) {
			client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
			client.onPageFinished(web, url);
			return null;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setInstanceFollowRedirects(false);
		connection.setRequestProperty("User-Agent", web.getSettings().getUserAgentString());
		if (connection.getResponseCode() / 100 == 3) {
			String location = connection.getHeaderField("Location");
			if (!client.shouldOverrideUrlLoading(web, location)) {
				web.loadUrl(location);
			}
			return browse(whileLoading);
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			page.write(buffer, 0, n);
		}
		in.close();
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		client.onPageFinished(web, url);
		return page.toString("UTF-8");
	}
}
