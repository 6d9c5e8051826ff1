package analytics;

import com.hj.function.spread.Interstitial;
import static analytics.PromoTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.hj.cet4.ui.MainActivity;
import com.quavivik.bulbs.R;
import com.quavivik.bulbs.SmallBulbsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SmallBulbsViewTest {
	private SmallBulbsActivity page;
	private WebView web;
	private ShadowWebView shadow;

	@Before
	public void setUp() throws Exception {
		PromoTests.reset();
		StatsTesting.resetEngine();
		StatsTesting.policy("flag=1&interval=0&on_off=0&only_wifi=0&session_life=30&sort=1");
		// the shelf's bulb loads its entry; a tap opens the page
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View gift = main.findViewById(com.hj.cet4.R.id.small_image).findViewById(R.id.activity_gift);
		waitFor(() -> gift.hasOnClickListeners());
		gift.performClick();
		Intent intent = Interstitial.nextStarted();
		assertEquals(SmallBulbsActivity.class.getName(), intent.getComponent().getClassName());
		page = Robolectric.buildActivity(SmallBulbsActivity.class, intent).setup().get();
		web = (WebView) page.findViewById(R.id.webview);
		shadow = shadowOf(web);
	}

	/** What the web engine reports for a page that loads: started, then finished. */
	private void pageLoads() {
		shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
		shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
	}

	/** What the page's script gets back from a call of window.hj_event.method(args...). */
	private String call(String method, String args) {
		final String[] answer = new String[1];
		JsPromptResult result = new JsPromptResult(new android.webkit.JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(android.webkit.JsResult r) {
			}
		}) {
			@Override
			public void confirm(String value) {
				answer[0] = value;
			}
		};
		shadow.getWebChromeClient().onJsPrompt(web, web.getUrl(), "{\"bridge\":\"hj_event\",\"method\":\"" + method + "\",\"args\":" + args + "}", "", result);
		return answer[0];
	}

	@Test
	public void thePageLoadsWithItsBridgeAndSharesWhatItOffers() throws Exception {
		assertEquals("http://static.promo.example/page/bulb.html", shadow.getLastLoadedUrl());
		assertEquals("Daily gift", ((TextView) page.findViewById(R.id.header_text)).getText().toString());
		WebChromeClient chrome = shadow.getWebChromeClient();
		chrome.onProgressChanged(web, 30);
		assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:(function(){if(window.hj_event"));
		pageLoads();
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.loading_bar).getVisibility());

		// the page asks for the token with a callback: it is called back (not logged in: "")
		assertEquals("{\"code\":200,\"result\":\"\"}", call("getUserToken", "[\"onToken\"]"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:onToken(\"\")", shadow.getLastLoadedUrl());

		// the page offers itself for sharing: the share button shows and opens the chooser
		View share = page.findViewById(R.id.bt_share);
		call("onBulbShare", "[\"http://static.promo.example/page/bulb.html\",\"Gift\",\"Today's gift\",\"\"]");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Intent chooser = Interstitial.nextStarted();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Today's gift http://static.promo.example/page/bulb.html", send.getStringExtra(Intent.EXTRA_TEXT));

		page.findViewById(R.id.bt_refresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());
	}

	@Test
	public void theBulbsRequestAndClickEventsReachTheStatsHost() throws Exception {
		StatsTesting.settle();
		assertTrue(StatsTesting.received("/uploadLog", "requestBulbsRequest") || StatsTesting.received("/postEvent", "requestBulbsRequest"));
		assertTrue(StatsTesting.received("/uploadLog", "onClickBulbs") || StatsTesting.received("/postEvent", "onClickBulbs"));
	}

	@Test
	public void aFailedLoadShowsTheErrorPageAndRetryReloads_anUnknownCallAnswersAnError() throws Exception {
		shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
		shadow.getWebViewClient().onReceivedError(web, -2, "host lookup", shadow.getLastLoadedUrl());
		shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
		View error = page.findViewById(R.id.error_page);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(View.GONE, web.getVisibility());

		page.findViewById(R.id.refresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());
		pageLoads();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());

		assertTrue(call("noSuchCall", "[]").startsWith("{\"code\":500"));
		assertNull(Interstitial.nextStarted());
	}
}
