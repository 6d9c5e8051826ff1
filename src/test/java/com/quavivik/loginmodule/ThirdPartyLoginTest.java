package com.quavivik.loginmodule;

import static com.quavivik.loginmodule.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AppUtils;
import analytics.LoginClickListener2;
import analytics.ThirdPartyLoginListener;

/** QQ and Sina Weibo login: the account server binds an unknown third-party account on its page. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static LoginActivity loginScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(login).setCurrentFocus(login.usernameEdit);
		return login;
	}

	/** the bind page the login screen opened: the user signs in there with an existing account */
	private static Intent bindOnThePage(final LoginActivity login, String account, String password) throws Exception {
		awaitStart(login);
		Intent toBind = shadowOf(login).getNextStartedActivity();
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, toBind).setup().get();
		final WebView web = (WebView) bind.findViewById(R.id.webView);
		await(() -> shadowOf(web).getLastLoadedUrl() != null);
		String done = submit(shadowOf(web).getLastLoadedUrl(), "account", account, "password", password);
		shadowOf(web).getWebViewClient().onPageStarted(web, done, null);
		assertTrue(bind.isFinishing());
		assertEquals(account, shadowOf(bind).getResultIntent().getStringExtra("uname"));
		shadowOf(login).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		return toBind;
	}

	@Before
	public void freshClient() {
		AccountScreens.freshClient();
	}

	@Test
	public void qqLoginBindsOnceThenLogsStraightIn() throws Exception {
		LoginActivity login = loginScreen();
		new ThirdPartyLoginListener(login).onClick(login.usernameEdit);
		assertEquals("qq", bindOnThePage(login, "jim", "jim2013pass").getStringExtra("plat"));
		assertTrue(login.isFinishing());
		assertTrue(AppUtils.isLoggedIn(app));
		assertEquals("jim", AppUtils.getUsername(app));

		AppUtils.logout(app);
		LoginActivity again = loginScreen();
		new ThirdPartyLoginListener(again).onClick(again.usernameEdit);
		await(again::isFinishing);
		assertTrue(AppUtils.isLoggedIn(app));
		assertEquals("jim", AppUtils.getUsername(app));
		assertEquals(held("jim").getString("userid"), AppUtils.getUserId(app));
	}

	@Test
	public void sinaLoginBindsOnThePage() throws Exception {
		LoginActivity login = loginScreen();
		new LoginClickListener2(login).onClick(login.usernameEdit);
		Intent toBind = bindOnThePage(login, "kate", "kate2013pass");
		assertEquals("sina", toBind.getStringExtra("plat"));
		assertTrue(login.isFinishing());
		assertTrue(AppUtils.isLoggedIn(app));
		assertEquals(held("kate").getString("userid"), AppUtils.getUserId(app));
		String token = new JSONObject(toBind.getStringExtra("json")).getString("access_token");
		assertEquals(token, app.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE)
				.getString("token", null));
	}
}
