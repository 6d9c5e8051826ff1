/*
 * Password recovery start screen: the user types an account and picks mail or phone recovery. Each
 * choice signs an act with the account as userid, posts it to LOGIN_URL and leaves the reply to
 * GetEmailCallback or CheckBindMobileCallback. Those callbacks receive this activity and can read
 * the account through getAccount. The back icon closes the screen.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import analytics.ApiConstants;
import analytics.AppInfo;
import analytics.AppUtils;
import analytics.CheckBindMobileCallback;
import analytics.GetEmailCallback;
import analytics.RequestParams2;
import analytics.RequestSender;

public class LoginFindPasswordActivity extends BaseActivity implements
	View.OnClickListener {
	private Button mailButton;
	private Button phoneButton;
	private ImageButton backButton;

	private EditText accountEdit;

	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_find_password);
		bindViews();
		setListeners();
	}

	private void bindViews() {
		mailButton = (Button) findViewById(R.id.btnFindPwdFromMail);
		phoneButton = (Button) findViewById(R.id.btnFindPwdFromPhone);
		accountEdit = (EditText) findViewById(R.id.edittextAccount);
		backButton = (ImageButton) findViewById(R.id.ivBack);
	}

	private void setListeners() {
		mailButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Read on every click, back included, so getAccount returns the text from the latest
		// click.
		account = accountEdit.getText().toString();
		
		// The network is checked before emptiness, so when offline an empty account shows only the
		// network message.
		if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
			AppUtils.showMessage(
					LoginFindPasswordActivity.this,
					R.id.contentView,
					getResources().getString(R.string.networkIsUnavailable));
		} else if (TextUtils.isEmpty(account)) {
			AppUtils.showMessage(LoginFindPasswordActivity.this,
					R.id.contentView, "输入不能为空！");
		} else {
			if (arg0.getId() == R.id.btnFindPwdFromMail) {
				requestEmailAddress();
			}
			if (arg0.getId() == R.id.btnFindPwdFromPhone) {
				checkBindMobile();
			}
		}
		// Checked after the other branches, so back still finishes after a network or empty-input
		// message has been shown.
		if (arg0.getId() == R.id.ivBack) {
			finish();
		}
	}

	private void checkBindMobile() {
		// The sign covers act check_bind_mobile and userid=<account>, and the same account is
		// posted as userid. act, sign and appid go in the query, as
		// LOGIN_URL?act=check_bind_mobile&sign=<sign>&appid=<key>.
		String sign = AppUtils.getSign(getApplicationContext(),
				"check_bind_mobile", new String[] { "userid=" + account });
		
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApiConstants.LOGIN_URL).append("?")
				.append("act").append("=")
				.append("check_bind_mobile").append("&");
		urlBuilder.append("sign").append("=").append(sign)
				.append("&");
		urlBuilder.append("appid").append("=")
				.append(AppInfo.getLoginKey(getApplicationContext()));
		Log.i("url", urlBuilder.toString());
		RequestParams2 params = new RequestParams2();
		params.put("userid", account);
		Log.i("url", urlBuilder.toString());
		RequestSender.post(urlBuilder.toString(), params,
				new CheckBindMobileCallback(this));
	}

	/**
	 * Same request shape as checkBindMobile. Only the act get_email and the callback differ.
	 */
	private void requestEmailAddress() {
		String sign = AppUtils.getSign(getApplicationContext(),
				"get_email",
				new String[] { "userid=" + account });

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApiConstants.LOGIN_URL).append("?")
				.append("act").append("=")
				.append("get_email").append("&");
		urlBuilder.append("sign").append("=").append(sign)
				.append("&");
		urlBuilder.append("appid").append("=")
				.append(AppInfo.getLoginKey(getApplicationContext()));
		Log.i("url", urlBuilder.toString());
		RequestParams2 params = new RequestParams2();
		params.put("userid", account);

		RequestSender.post(urlBuilder.toString(), params,
				new GetEmailCallback(this));
	}

	/**
	 * Static accessor for the reply callbacks, which receive this activity.
	 */
	public static String getAccount(LoginFindPasswordActivity loginFindPasswordActivity) {
		return loginFindPasswordActivity.account;
	}

}
