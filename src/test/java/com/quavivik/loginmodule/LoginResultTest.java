package com.quavivik.loginmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The result the login screen returns to the app's BaseActivity (resultCode 1, extra "result" 1) after a bind. */
@RunWith(RobolectricTestRunner.class)
public class LoginResultTest {

	@Test
	public void aThirdPartyAccountBoundOnThePageReturnsTheLoginResult() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the app server does not know the third-party account: LoginTask's answer, the bind page opens
		LoginActivity.LoginTask task = login.new LoginTask();
		task.onLoginResult(task.BIND_REQUIRED_CODE);
		Intent toBind = shadowOf(login).getNextStartedActivity();
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, toBind).setup().get();
		// signed in there, the page goes on to the quavivik page naming the account
		WebView web = (WebView) bind.findViewById(R.id.webView);
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://bind.quavivik.example/done?uname=jim&uid=1001", null);
		assertTrue(bind.isFinishing());
		shadowOf(login).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

		assertTrue(login.isFinishing());
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("result", -2));
	}
}
