/*
 * Lets a user reset a password with a code sent to a phone. onCreate binds the views, reads the
 * username and phone number from the intent extras and shows them with the middle of the number
 * masked. The code button sends a signed request that asks the server to text a code. The confirm
 * button checks the code and both password fields, then sends a signed reset request carrying the
 * output of AppUtils.encryptPassword. SendCodeCallback, ResetPasswordCallback and
 * FindPasswordHandler each receive this activity, and the static accessors expose the countdown,
 * its button and the handler to code outside the class.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import analytics.AppUtils;
import analytics.FindPasswordHandler;
import analytics.RequestSender;
import analytics.ResetPasswordCallback;
import analytics.SendCodeCallback;

/**
 * 手机验证方式重置密码界面
 */
public class LoginFindPasswordByPhoneActivity extends BaseActivity implements View.OnClickListener
{

	private TextView tvUsername;
	
	private TextView tvPhoneNumber;
	
	private EditText etDynamicCode;
	
	private EditText etPassword;
	
	private EditText etPasswordAgain;
	
	private Button btnDynamicCode;
	
	private Button btnShowPassword;
	
	private Button btnConfirm;
	
	private ImageButton btnBack;
	
	private String username = "";
	
	private String phoneNumber = "";
	
	/**
	 * togglePasswordVisibility reads this flag before onClick flips it, so true means the next tap
	 * reveals the password and the first tap shows plain text.
	 */
	private boolean passwordVisible = true;
	
	private String dynamicCode;
	
	private String password;
	
	private String passwordAgain;
	
	/**
	 * Starts at 91 and is shared with outside code only through the static accessors below.
	 */
	private int countdown = 91;
	
	/**
	 * Built with this activity so the handler can reach back into it through the static accessors.
	 */
	private Handler handler = new FindPasswordHandler(this);
	
	private static final int REQUEST_CODE_PHONE_RESET = 10003;
	
	// Accessors used by the handler and request callbacks
	public static int decrementCountdown(LoginFindPasswordByPhoneActivity activity)
	{
		// Post-decrement returns the value before lowering it, so a count of 91 returns 91 and
		// leaves 90.
		return activity.countdown--;
	}
	
	public static int setCountdown(LoginFindPasswordByPhoneActivity activity, int value)
	{
		activity.countdown = value;
		// Returns the value it stored, so a caller can set the count and use it in one expression.
		return value;
	}
	
	public static Button getDynamicCodeButton(LoginFindPasswordByPhoneActivity activity)
	{
		return activity.btnDynamicCode;
	}
	
	public static int getCountdown(LoginFindPasswordByPhoneActivity activity)
	{
		return activity.countdown;
	}
	
	public static Handler getHandler(LoginFindPasswordByPhoneActivity activity)
	{
		return activity.handler;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_find_password_by_phone);
		initViews();
		setListeners();
		readExtras();
		// Must run after readExtras because it formats the username and phone number read there.
		showUserInfo();
	}
	
	private void initViews()
	{
		tvUsername = (TextView) findViewById(R.id.textViewRegisterUsername);
		tvPhoneNumber = (TextView) findViewById(R.id.textviewRegisterPhonenumber);
		etDynamicCode = (EditText) findViewById(R.id.edittextDynamicCode);
		etPassword = (EditText) findViewById(R.id.registerEditPassword);
		etPasswordAgain = (EditText) findViewById(R.id.edittextPasswordAgain);
		btnDynamicCode = (Button) findViewById(R.id.btnRegisterDynamicCode);
		btnShowPassword = (Button) findViewById(R.id.registerIsShowPassword);
		btnConfirm = (Button) findViewById(R.id.btnRegisterConfirm);
		btnBack = (ImageButton) findViewById(R.id.ivBack);
	}
	
	private void setListeners()
	{
		btnDynamicCode.setOnClickListener(this);
		btnShowPassword.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	
	private void readExtras()
	{
		Bundle bundle = getIntent().getExtras();
		// With no extras at all, both fields keep their empty-string defaults and the labels show
		// no values.
		if (bundle != null)
		{
			username = bundle.getString("username");
			phoneNumber = bundle.getString("phonenumber");
		}
	}
	
	private void showUserInfo()
	{
		String phonenumberTip = "";
		
		// Only an 11-character number is masked: the first three and last four characters are
		// kept, so 12345678901 becomes 123****8901. A number of any other length is shown as
		// empty.
		if (phoneNumber.length() == 11)
		{
			phonenumberTip = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
		}
		
		tvUsername.setText("用户名:" + username);
		tvPhoneNumber.setText("手机号:" + phonenumberTip);
	}
	
	@Override
	public void onClick(View v)
	{
		// A view has a single id, so at most one of these separate if blocks runs per click.
		if (v.getId() == R.id.btnRegisterDynamicCode)
		{
			if (AppUtils.isNetworkAvailable(getApplicationContext()))
			{
				sendValidCode();
			}
			else
			{
				AppUtils.showMessage(this, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
			}
		}
		
		if (v.getId() == R.id.registerIsShowPassword)
		{
			togglePasswordVisibility();
			// Flipped after the toggle, so togglePasswordVisibility acts on the state from before
			// this click.
			passwordVisible = !passwordVisible;
		}
		
		if (v.getId() == R.id.btnRegisterConfirm)
		{
			dynamicCode = etDynamicCode.getText().toString();
			password = etPassword.getText().toString();
			passwordAgain = etPasswordAgain.getText().toString();
			
			// Each check stops at its first failure and shows a message. The order is: empty
			// fields, mismatch, length, then AppUtils.isSimplePassword.
			if (TextUtils.isEmpty(dynamicCode) || TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain))
			{
				AppUtils.showMessage(this, R.id.contentView, "动态码或密码不能为空");
				return;
			}
			
			if (!TextUtils.equals(password, passwordAgain))
			{
				AppUtils.showMessage(this, R.id.contentView, "两次输入的密码不相同，请重新输入！");
				return;
			}
			
			// Length is counted in chars, and both 6 and 20 are accepted.
			if (password.length() < 6 || password.length() > 20)
			{
				AppUtils.showMessage(this, R.id.contentView, "密码位数应该在6到20位");
				return;
			}
			
			if (AppUtils.isSimplePassword(password))
			{
				AppUtils.showMessage(this, R.id.contentView, "密码太简单啦！");
				return;
			}
			
			// The server gets the lower-cased result of encryptPassword, never the typed text. The
			// lower-casing uses the device's default locale.
			String pwd = AppUtils.encryptPassword(password, 0).toLowerCase(Locale.getDefault());
			
			String phoneParam = "mobile=" + phoneNumber;
			String validCode = "validcode=" + dynamicCode;
			String passwordParam = "password=" + pwd;
			
			String[] params = new String[] { phoneParam, validCode, passwordParam };
			// getSign is given the same action and params array that getUrl receives next, so the
			// signature and the URL are built from identical values.
			String oriUrl = AppUtils.getSign(getApplicationContext(), "reset_password_by_mobile", params);
			
			// Nothing else runs here after sending. ResetPasswordCallback, which holds this
			// activity, deals with the reply.
			RequestSender.get(AppUtils.getUrl(getApplicationContext(), "reset_password_by_mobile", oriUrl, params),
					new ResetPasswordCallback(this));
		}
		
		if (v.getId() == R.id.ivBack)
		{
			finish();
		}
	}
	
	/**
	 * Sends only the phone number taken from the extras, signed the same way as the reset request.
	 * onClick calls this only after AppUtils.isNetworkAvailable returns true.
	 */
	private void sendValidCode()
	{
		// 发送请求获取手机验证码
		String mobileParam = "mobile=" + phoneNumber;
		
		String[] params = new String[] { mobileParam };
		String oriUrl = AppUtils.getSign(getApplicationContext(), "send_mobilevalidcode_for_resetpassword", params);
		
		RequestSender.get(AppUtils.getUrl(getApplicationContext(), "send_mobilevalidcode_for_resetpassword", oriUrl, params),
				new SendCodeCallback(this));
	}

	/**
	 * Only etPassword changes mode; etPasswordAgain keeps whatever transformation it has. The
	 * button label names the mode that is now active.
	 */
	private void togglePasswordVisibility()
	{
		if (passwordVisible)
		{
			btnShowPassword.setText("   ABC   ");
			etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else
		{
			btnShowPassword.setText("   ****   ");
			etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
}
