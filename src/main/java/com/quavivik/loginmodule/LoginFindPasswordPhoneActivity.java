/*
 * Collects a phone number for password recovery. It shows the username passed in the extras, and
 * the continue button sends the typed number in a signed send_mobilevalidcode_for_resetpassword
 * request. The number is stored in a field before sending, so SendPhoneCodeCallback, given this
 * activity, can read the number and username back through the static accessors.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import analytics.AppUtils;
import analytics.RequestSender;
import analytics.SendPhoneCodeCallback;

/**
 * 输入手机号界面
 */
public class LoginFindPasswordPhoneActivity extends BaseActivity implements View.OnClickListener
{
	
	private TextView tvAccount;
	
	private EditText etPhoneNumber;
	
	private Button btnContinue;
	
	private String username = "";
	
	private String phoneNumber;
	
	// Accessors used by the request callback
	public static String getUsername(LoginFindPasswordPhoneActivity activity)
	{
		return activity.username;
	}
	
	public static String getPhoneNumber(LoginFindPasswordPhoneActivity activity)
	{
		return activity.phoneNumber;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_find_password_phone_confirm);
		initViews();
		readExtras();
		setListeners();
		showAccount();
	}
	
	private void initViews()
	{
		tvAccount = (TextView) findViewById(R.id.textviewFindPwdAccount);
		etPhoneNumber = (EditText) findViewById(R.id.edittextRegisterPhoneNumber);
		btnContinue = (Button) findViewById(R.id.btnRegisterContinue);
	}
	
	private void setListeners()
	{
		btnContinue.setOnClickListener(this);
	}
	
	private void readExtras()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Without extras the username stays empty and the account line shows nothing.
			username = bundle.getString("username");
		}
	}
	
	private void showAccount()
	{
		String accountTip = username;
		
		tvAccount.setText(accountTip);
	}
	
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnRegisterContinue)
		{
			// 发送请求获取手机验证码
			phoneNumber = etPhoneNumber.getText().toString();
			
			String mobileParam = "mobile=" + phoneNumber;
			
			String[] params = new String[] { mobileParam };
			// getSign and getUrl get the same action and params, so the URL matches its signature.
			// The result is also logged under the tag url.
			String oriUrl = AppUtils.getSign(getApplicationContext(), "send_mobilevalidcode_for_resetpassword", params);
			
			String url = AppUtils.getUrl(getApplicationContext(), "send_mobilevalidcode_for_resetpassword", oriUrl, params);
			Log.i("url", url);
			
			RequestSender.get(url, new SendPhoneCodeCallback(this));
		}
	}
	
}
