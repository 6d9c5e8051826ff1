package com.quavivik.loginmodule;

import static com.quavivik.loginmodule.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshClient() {
		AccountScreens.freshClient();
	}

	@Test
	public void logsInWithAccountAndPassword() throws Exception {
		login("kate", "kate2013pass");
		JSONObject held = held("kate");
		assertTrue(AppUtils.isLoggedIn(app));
		assertEquals("kate", AppUtils.getUsername(app));
		assertEquals(held.getString("userid"), AppUtils.getUserId(app));
		assertEquals(held.getString("token"), AppUtils.getToken(app));
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(sent -> "com.hj.nce.action_login".equals(sent.getAction())));
	}

	@Test
	public void skipUsesTheAppLoggedOut() {
		AppUtils.setLoggedIn(app, true);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.button_freeuse);
		assertFalse(AppUtils.isLoggedIn(app));
		assertTrue(login.isFinishing());
	}

	@Test
	public void anEmptyFieldIsNotSentAndAWrongPasswordIsRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.etLoginUsername, "kate");
		click(login, R.id.button_login);
		assertEquals("用户名或密码不能为空", banner(login));

		type(login, R.id.edit_password, "kate2014pass");
		click(login, R.id.button_login);
		awaitBanner(login, "用户名或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(AppUtils.isLoggedIn(app));
	}
}
