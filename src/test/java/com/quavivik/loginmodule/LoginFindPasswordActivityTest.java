package com.quavivik.loginmodule;

import static com.quavivik.loginmodule.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginFindPasswordActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static LoginFindPasswordActivity findPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tvForgetPWD);
		return next(login, LoginFindPasswordActivity.class);
	}

	@Before
	public void freshClient() {
		AccountScreens.freshClient();
	}

	@Test
	public void findsThePasswordByMail() throws Exception {
		LoginFindPasswordActivity find = findPassword();
		type(find, R.id.edittextAccount, "tom");
		click(find, R.id.btnFindPwdFromMail);
		awaitStart(find);
		LoginFindPasswordByMailActivity mail = next(find, LoginFindPasswordByMailActivity.class);
		assertEquals("邮箱:t*m@mail.example", text(mail, R.id.findPwdEmail));
		click(mail, R.id.btnFindPwdSendMail);
		awaitStart(mail);
		LoginFindPasswordSendEmailSuccessActivity sent = next(mail, LoginFindPasswordSendEmailSuccessActivity.class);
		assertTrue(sentMail("tom@mail.example").startsWith("tom，"));
		click(sent, R.id.btnGoToOpenEmail);
		assertEquals("http://mail.mail.example", shadowOf(sent).getNextStartedActivity().getDataString());
	}

	@Test
	public void findsThePasswordByPhone() throws Exception {
		LoginFindPasswordActivity find = findPassword();
		type(find, R.id.edittextAccount, "lucy");
		click(find, R.id.btnFindPwdFromPhone);
		awaitStart(find);
		LoginFindPasswordPhoneActivity phone = next(find, LoginFindPasswordPhoneActivity.class);
		assertEquals("lucy", text(phone, R.id.textviewFindPwdAccount));
		type(phone, R.id.edittextRegisterPhoneNumber, "13900001111");
		click(phone, R.id.btnRegisterContinue);
		awaitStart(phone);
		LoginFindPasswordByPhoneActivity reset = next(phone, LoginFindPasswordByPhoneActivity.class);
		assertEquals("手机号:139****1111", text(reset, R.id.textviewRegisterPhonenumber));
		type(reset, R.id.edittextDynamicCode, sentCode("13900001111"));
		type(reset, R.id.registerEditPassword, "summer2014");
		type(reset, R.id.edittextPasswordAgain, "summer2014");
		click(reset, R.id.btnRegisterConfirm);
		await(reset::isFinishing);
		Intent back = shadowOf(reset).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(AppUtils.encryptPassword("summer2014", 0), held("lucy").getString("password"));
	}

	@Test
	public void anAccountWithoutPhoneIsOfferedTheMail() throws Exception {
		LoginFindPasswordActivity find = findPassword();
		type(find, R.id.edittextAccount, "tom");
		click(find, R.id.btnFindPwdFromPhone);
		awaitStart(find);
		LoginFindPasswordNotBindPhoneDialogActivity notBound = next(find,
				LoginFindPasswordNotBindPhoneDialogActivity.class);
		click(notBound, R.id.btnUnbindUseMail);
		awaitStart(notBound);
		LoginFindPasswordByMailActivity mail = next(notBound, LoginFindPasswordByMailActivity.class);
		assertEquals("用户名:tom", text(mail, R.id.findPwdUsername));
	}

	@Test
	public void findChecksBeforeSendingAndAWrongCodeIsRefused() throws Exception {
		LoginFindPasswordActivity find = findPassword();
		click(find, R.id.btnFindPwdFromMail);
		assertEquals("输入不能为空！", banner(find));
		type(find, R.id.edittextAccount, "nobody");
		click(find, R.id.btnFindPwdFromMail);
		awaitBanner(find, "用户不存在");

		Intent sent = new Intent(app, LoginFindPasswordByPhoneActivity.class)
				.putExtra("username", "jim").putExtra("phonenumber", "13900002222");
		LoginFindPasswordByPhoneActivity reset = Robolectric.buildActivity(LoginFindPasswordByPhoneActivity.class, sent)
				.setup().get();
		String[][] cases = {
				{ "", "summer2014", "summer2014", "动态码或密码不能为空" },
				{ "123456", "summer2014", "summer2015", "两次输入的密码不相同，请重新输入！" },
				{ "123456", "sum14", "sum14", "密码位数应该在6到20位" },
				{ "123456", "abcdefg", "abcdefg", "密码太简单啦！" } };
		for (String[] c : cases) {
			type(reset, R.id.edittextDynamicCode, c[0]);
			type(reset, R.id.registerEditPassword, c[1]);
			type(reset, R.id.edittextPasswordAgain, c[2]);
			click(reset, R.id.btnRegisterConfirm);
			assertEquals(c[3], banner(reset));
		}
		type(reset, R.id.registerEditPassword, "summer2014");
		type(reset, R.id.edittextPasswordAgain, "summer2014");
		click(reset, R.id.btnRegisterConfirm);
		awaitBanner(reset, "动态码错误或已过期");
	}
}
