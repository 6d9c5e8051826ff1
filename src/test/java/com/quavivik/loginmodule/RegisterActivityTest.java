package com.quavivik.loginmodule;

import static com.quavivik.loginmodule.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshClient() {
		AccountScreens.freshClient();
	}

	@Test
	public void registersByPhoneWithTheCodeSent() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.button_register);
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.registerEditPhoneNumber, "13700001234");
		click(register, R.id.registerDynamicCodeButton);
		awaitBanner(register, "发送成功，请注意查收哦！");

		type(register, R.id.registerDynamicCodeEditText, sentCode("13700001234"));
		type(register, R.id.registerPasswordEditText, "spring2013");
		click(register, R.id.button_register);
		awaitStart(register);
		RegisterGetUsernameActivity done = next(register, RegisterGetUsernameActivity.class);
		assertEquals(held("13700001234").getString("username"), text(done, R.id.registerUsername));
		click(done, R.id.btnOK);
		assertTrue(AppUtils.isLoggedIn(app));
		assertEquals(100, shadowOf(done).getResultCode());
	}

	@Test
	public void registersByMail() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(register, R.id.textViewChangeRegisterToMail);
		shadowOf(Looper.getMainLooper()).idle();
		type(register, R.id.registerEditUsername, "lily2013");
		type(register, R.id.registerEditPassword, "winter2013");
		type(register, R.id.regiserEditEmail, "lily@mail.example");
		click(register, R.id.button_register);
		awaitStart(register);
		RegisterGetUsernameActivity done = next(register, RegisterGetUsernameActivity.class);
		assertEquals("lily2013", text(done, R.id.registerUsername));
		assertEquals("lily@mail.example", held("lily2013").getString("email"));
		assertEquals(held("lily2013").getString("userid"), AppUtils.getUserId(app));
	}

	@Test
	public void mailFormChecksBeforeSendingAndATakenUsernameIsRefused() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(register, R.id.textViewChangeRegisterToMail);
		shadowOf(Looper.getMainLooper()).idle();
		String[][] cases = {
				{ "", "winter2013", "lily@mail.example", "用户名不能为空" },
				{ "l", "winter2013", "lily@mail.example", "用户名请符合2-12位英文、数字或汉字" },
				{ "lily-2013", "winter2013", "lily@mail.example", "用户名请符合2-12位英文、数字或汉字" },
				{ "lily", "", "lily@mail.example", "密码不能为空" },
				{ "lily", "wint3", "lily@mail.example", "密码位数应该在6到20位之间" },
				{ "lily", "aaaaaaa", "lily@mail.example", "密码太简单啦！" },
				{ "lily", "123456", "lily@mail.example", "密码太简单啦！" },
				{ "lily", "fedcba", "lily@mail.example", "密码太简单啦！" },
				{ "lily", "winter2013", "", "邮箱不能为空" },
				{ "lily", "winter2013", "lily@mail", "不是有效的邮箱地址" },
				{ "lily", "winter 2013", "lily@mail.example", "密码不能包含空格" },
				{ "winter2013", "winter2013", "lily@mail.example", "用户名和密码不能相同" } };
		for (String[] c : cases) {
			type(register, R.id.registerEditUsername, c[0]);
			type(register, R.id.registerEditPassword, c[1]);
			type(register, R.id.regiserEditEmail, c[2]);
			click(register, R.id.button_register);
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], banner(register));
		}
		type(register, R.id.registerEditUsername, "kate");
		type(register, R.id.registerEditPassword, "winter2013");
		type(register, R.id.regiserEditEmail, "kate2@mail.example");
		click(register, R.id.button_register);
		awaitBanner(register, "用户名已存在");
	}

	@Test
	public void phoneFormChecksBeforeSendingAndAWrongCodeIsRefused() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(register, R.id.registerDynamicCodeButton);
		assertEquals("请输入手机号", banner(register));
		type(register, R.id.registerEditPhoneNumber, "1370000");
		click(register, R.id.registerDynamicCodeButton);
		awaitBanner(register, "请输入正确的手机号");

		type(register, R.id.registerEditPhoneNumber, "13700005678");
		type(register, R.id.registerPasswordEditText, "spring2013");
		click(register, R.id.button_register);
		assertEquals("动态码不能为空", banner(register));
		type(register, R.id.registerDynamicCodeEditText, "123456");
		type(register, R.id.registerPasswordEditText, "13700005678");
		click(register, R.id.button_register);
		assertEquals("用户名和密码不能相同", banner(register));
		type(register, R.id.registerPasswordEditText, "spring2013");
		click(register, R.id.button_register);
		awaitBanner(register, "动态码错误或已过期");
	}
}
