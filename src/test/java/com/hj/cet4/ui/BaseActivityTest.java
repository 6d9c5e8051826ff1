package com.hj.cet4.ui;

import com.hj.function.spread.Interstitial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hj.cet4.R;
import com.quavivik.loginmodule.LoginActivity;
import com.umeng.fb.ui.SendFeedback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import analytics.AppUtils;
import analytics.LoginResponseCallback;

/** The options menu every screen inherits from BaseActivity, on the bookshelf (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private Application app;
	private MainActivity shelf;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SideTesting.setOnline(app, true);
		SideTesting.resetStatics();
		shelf = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void theMenuShowsAboutOnlyAndAboutShowsTheVersion() {
		// as the window asks the activity for its options menu
		Menu menu = new RoboMenu(shelf);
		shelf.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		shelf.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertEquals(1, menu.size());
		assertEquals(app.getString(R.string.about), menu.getItem(0).getTitle().toString());

		shelf.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		Intent toAbout = Interstitial.nextStarted();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
		assertEquals(app.getString(R.string.version) + "1.0",
				((TextView) about.findViewById(R.id.copyright_version)).getText().toString());
	}

	@Test
	public void feedbackIsSentWithTheAccountAsContact() throws Exception {
		sendFeedback("书太少");
		AppUtils.saveLoginInfo(app, "reader01", "1001", "", "token-1", "");
		AppUtils.setLoggedIn(app, true);
		sendFeedback("再多一些听力");

		JSONArray sent = new JSONArray(app.getSharedPreferences("umeng_feedback", 0).getString("feedbacks", "[]"));
		assertEquals(2, sent.length());
		String accountKey = app.getString(R.string.feedback_hj_account);
		assertEquals("书太少", sent.getJSONObject(0).getString("content"));
		assertEquals(app.getString(R.string.feedback_not_login_in), sent.getJSONObject(0).getJSONObject("contact").getString(accountKey));
		assertEquals("reader01", sent.getJSONObject(1).getJSONObject("contact").getString(accountKey));
	}

	/** Feedback (item 5) is not on the menu (onPrepareOptionsMenu leaves About only): its handler, as the menu calls it. */
	private void sendFeedback(String text) {
		shadowOf(shelf).clickMenuItem(5);
		SendFeedback screen = Robolectric.buildActivity(SendFeedback.class, Interstitial.nextStarted()).setup().get();
		ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(form.getChildCount() - 2)).setText(text);
		((Button) form.getChildAt(form.getChildCount() - 1)).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void opensAreCountedAndTheTwentiethAsksToShare() throws Exception {
		SideTesting.awaitAsyncTasks();
		SharedPreferences settings = app.getSharedPreferences("DownloadSettings", 0);
		assertEquals(1, settings.getInt("openTimes", 0));
		Robolectric.buildActivity(MainActivity.class).setup();
		SideTesting.awaitAsyncTasks();
		assertEquals(2, settings.getInt("openTimes", 0));

		settings.edit().putInt("openTimes", 19).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		SideTesting.awaitAsyncTasks();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.shareToFriends), shadowOf(ask).getMessage().toString());
		assertEquals(0, settings.getInt("openTimes", -1));
		while (Interstitial.nextStarted() != null) {
		}
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = Interstitial.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(app.getString(R.string.whereToShare), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(app.getString(R.string.shareContent), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void loginReportsUsageWithoutSharePromptAndLogoutLogsOut() throws Exception {
		SideTesting.awaitAsyncTasks();
		int reported = SideTesting.held("http://stats.example/__stub/reports").size();
		Object dialogBefore = ShadowAlertDialog.getLatestAlertDialog();

		// Login (item 3, not on the menu either) while logged out opens the account module's login screen
		shadowOf(shelf).clickMenuItem(3);
		Interstitial.nextStarted();
		ShadowActivity.IntentForResult toLogin = shadowOf(shelf).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
		assertEquals(1, toLogin.requestCode);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
		// the pass server accepts the password: its answer to act=loginverify
		new LoginResponseCallback(login).onSuccess("{\"code\":\"0\",\"message\":\"\",\"data\":{\"user\":"
				+ "{\"userid\":\"1001\",\"username\":\"reader01\"},\"token\":\"token-1\"}}");
		assertTrue(login.isFinishing());
		shadowOf(shelf).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals(app.getString(R.string.loginSuccess), ShadowToast.getTextOfLatestToast());

		SideTesting.awaitAsyncTasks();
		JsonArray reports = SideTesting.held("http://stats.example/__stub/reports");
		assertEquals(reported + 1, reports.size());
		JsonObject report = reports.get(reported).getAsJsonObject();
		assertEquals("1", report.get("rnd").getAsString());
		assertEquals("1", report.get("ostype").getAsString());
		assertEquals("999", report.get("apptype").getAsString());
		assertEquals("wifi", report.get("nettype").getAsString());
		assertEquals("hujiang", report.get("source").getAsString());
		assertEquals("reader01", report.get("user").getAsString());
		assertEquals("1001", report.get("userid").getAsString());
		// a login does not count as an open (the shelf's one is counted): no share prompt
		assertSame(dialogBefore, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, app.getSharedPreferences("DownloadSettings", 0).getInt("openTimes", 0));

		// Logout: logged in, the same item logs out in place
		shadowOf(shelf).clickMenuItem(3);
		assertEquals(app.getString(R.string.quitSuccess), ShadowToast.getTextOfLatestToast());
		assertFalse(AppUtils.isLoggedIn(app));
		assertNull(Interstitial.nextStarted());
	}
}
