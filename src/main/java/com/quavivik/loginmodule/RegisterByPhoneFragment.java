/*
 * Drives sign-up by phone number. The fragment collects a phone number, a dynamic code and a
 * password, checks them locally, and then calls the login API through RequestSender using signed
 * GET or POST requests. Getting a code takes two requests in sequence: the code button sends
 * check_mobile, and the static requestValidationCodeFor lets outside code send
 * send_validation_code. Registration posts the encrypted password with device and app details, and
 * openUsernameActivity continues on RegisterGetUsernameActivity. Public static accessors that take
 * the fragment expose its host activity, countdown counter, code button and handler to the
 * callback and handler objects built with it.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import analytics.AppInfo;
import analytics.ApiConstants;
import analytics.AppUtils;
import analytics.CountdownHandler;
import analytics.RegisterByPhoneCallback;
import analytics.RequestParams2;
import analytics.RequestSender;
import analytics.SwitchListener;
import analytics.VerifyCodeCallback;
import analytics.SendCodeCallback2;

public class RegisterByPhoneFragment extends Fragment implements View.OnClickListener {
	private BaseActivity activity;
	private EditText phoneEditText, dynamicCodeEditText, passwordEditText;
	private Button dynamicCodeButton, registerButton;
	private TextView changeToMailView;
	private ImageButton backButton;
	/**
	 * These fields hold the last values read from the inputs. onClick refreshes them before each
	 * request, and the request builders read these fields, not the views.
	 */
	private String phone = "", dynamicCode = "", password = "";
	/**
	 * Because this is static, one listener is shared by every instance of this fragment. It stays
	 * null until setListener is called.
	 */
	public static SwitchListener registerListener;
	/**
	 * This counter changes only through decrementCountdown and setCountdown. It starts at 91 for a
	 * new fragment.
	 */
	private int timeFlag = 91;
	private static final int REQUEST_CODE = 10003;
	/**
	 * The handler is created with this fragment at construction, so it exists before any view is
	 * bound.
	 */
	private Handler handler = new CountdownHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BaseActivity or this cast throws. Every request and message below
		// goes through this reference.
		activity = (BaseActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_register_by_phone, container, false);
		// Views must be bound before the label text and the listeners are set, because both use
		// the bound fields.
		bindViews(view);
		setupHtmlLabel();
		setClickListeners();
		return view;
	}

	private void bindViews(View view) {
		phoneEditText = (EditText) view.findViewById(R.id.registerEditPhoneNumber);
		dynamicCodeEditText = (EditText) view.findViewById(R.id.registerDynamicCodeEditText);
		passwordEditText = (EditText) view.findViewById(R.id.registerPasswordEditText);
		dynamicCodeButton = (Button) view.findViewById(R.id.registerDynamicCodeButton);
		registerButton = (Button) view.findViewById(R.id.button_register);
		changeToMailView = (TextView) view.findViewById(R.id.textViewChangeRegisterToMail);
		backButton = (ImageButton) view.findViewById(R.id.ivBack);
	}

	private void setClickListeners() {
		dynamicCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		changeToMailView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void setupHtmlLabel() {
		changeToMailView.setText(Html.fromHtml("<u>" + "选择邮箱注册" + "</u>"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.registerDynamicCodeButton) {
			// Unlike the register path, this text is not trimmed, so any spaces typed stay in the
			// mobile parameter.
			phone = phoneEditText.getText().toString();
			if (!TextUtils.isEmpty(phone)) {
				checkMobile();
			} else {
				AppUtils.showMessage(activity, R.id.contentView, "请输入手机号");
			}
		}
		if (v.getId() == R.id.button_register) {
			phone = phoneEditText.getText().toString().trim();
			dynamicCode = dynamicCodeEditText.getText().toString().trim();
			password = passwordEditText.getText().toString().trim();
			// The checks run in order and stop at the first failure: phone, code, password
			// present, length 6 to 20, simplicity, password equal to phone, then network. For
			// example "abc12" has length 5, so it fails the length check before the simplicity
			// test runs.
			if (TextUtils.isEmpty(phone)) {
				AppUtils.showMessage(activity, R.id.contentView, "请输入手机号");
			} else if (TextUtils.isEmpty(dynamicCode)) {
				AppUtils.showMessage(activity, R.id.contentView, "动态码不能为空");
			} else if (TextUtils.isEmpty(password)) {
				AppUtils.showMessage(activity, R.id.contentView, "密码不能为空");
			} else if (password.length() < 6 || password.length() > 20) {
				AppUtils.showMessage(activity, R.id.contentView, "请确保密码为6-20位字符组成");
			} else if (AppUtils.isSimplePassword(password)) {
				AppUtils.showMessage(activity, R.id.contentView, "密码太简单啦！");
			} else if (phone.equals(password)) {
				AppUtils.showMessage(activity, R.id.contentView, "用户名和密码不能相同");
			} else if (!AppUtils.isNetworkAvailable(activity)) {
				AppUtils.showMessage(activity, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
			} else {
				submitRegistration();
			}
		}
		if (v.getId() == R.id.textViewChangeRegisterToMail) {
			if (registerListener != null) {
				// A fixed value is passed to the listener. Nothing happens if no listener was set.
				registerListener.switchFragment(10002);
			}
		}
		if (v.getId() == R.id.ivBack) {
			activity.finish();
		}
	}

	private void checkMobile() {
		// The same params array feeds both the signing and the URL building, so the signed fields
		// match the query that is sent.
		String params[] = { "mobile=" + phone };
		String sign = AppUtils.getSign(activity, "check_mobile", params);
		String url = AppUtils.getUrl(activity, "check_mobile", sign, params);
		// The callback receives this fragment. Sending send_validation_code is a separate step,
		// reachable only through requestValidationCodeFor.
		RequestSender.get(url, new VerifyCodeCallback(this));
	}

	private void requestValidationCode() {
		String params[] = { "mobile=" + phone };
		String sign = AppUtils.getSign(activity, "send_validation_code", params);
		String url = AppUtils.getUrl(activity, "send_validation_code", sign, params);
		RequestSender.get(url, new SendCodeCallback2(this));
	}

	private void submitRegistration() {
		// The password is encrypted with mode 0 and lowercased in the default locale before both
		// signing and sending, so the signature covers exactly the string that is posted.
		String encryPassword = AppUtils.encryptPassword(password, 0).toLowerCase(Locale.getDefault());
		String ip = AppUtils.getIpAddress(activity);

		// The signed list holds mobile, validation code, password, ip, source and package. Sign,
		// act and appid are added only to the body and the URL.
		String[] params = { "mobile=" + phone, "validationcode=" + dynamicCode, "password=" + encryPassword,
				"ip=" + ip, "source=" + AppInfo.getAppChannel(activity),
				"package=" + AppInfo.getPackageName(activity) };
		String sign = AppUtils.getSign(activity, "register", params);

		RequestParams2 requestParams = new RequestParams2();
		requestParams.put("mobile", phone);
		requestParams.put("validationcode", dynamicCode);
		requestParams.put("password", encryPassword);
		requestParams.put("ip", ip);
		requestParams.put("source", AppInfo.getAppChannel(activity));
		requestParams.put("sign", sign);
		requestParams.put("act", "register");
		requestParams.put("appid", AppInfo.getLoginKey(activity));
		requestParams.put("package", AppInfo.getPackageName(activity));
		// act, sign and appid appear in the query string as well as in the POST body.
		String getTokenUrl = ApiConstants.API_URL + "?act=register&sign=" + sign + "&appid=" + AppInfo.getLoginKey(activity);
		RequestSender.post(getTokenUrl, requestParams, new RegisterByPhoneCallback(this));

	}
	
	/**
	 * The activity is launched for a result through the host. The mere presence of the fromphone
	 * extra, whatever its value, makes RegisterGetUsernameActivity choose its phone layout.
	 */
	public void openUsernameActivity(String username, String userId){
		Intent intent = new Intent(activity, RegisterGetUsernameActivity.class);
		Bundle myBundle = new Bundle();
		myBundle.putString("username", username);
		myBundle.putString("userid", userId);
		myBundle.putString("fromphone", "1");
		intent.putExtras(myBundle);
		activity.startForResult(intent);
	}

	public SwitchListener getListener() {
		return registerListener;
	}

	public static void setListener(SwitchListener listener) {
		registerListener = listener;
	}

	public static BaseActivity getHostActivity(RegisterByPhoneFragment thiz) {
		return thiz.activity;
	}

	/**
	 * Returns the value before the decrement, so a counter at 91 returns 91 and becomes 90.
	 */
	public static int decrementCountdown(RegisterByPhoneFragment thiz) {
		return thiz.timeFlag--;
	}
	/**
	 * The assignment expression returns the new value.
	 */
	public static int setCountdown(RegisterByPhoneFragment thiz, int newCount) {
		return thiz.timeFlag = newCount;
	}
	public static Button getDynamicCodeButton(RegisterByPhoneFragment thiz) {
		return thiz.dynamicCodeButton;
	}
	public static int getCountdown(RegisterByPhoneFragment thiz) {
		return thiz.timeFlag;
	}
	public static Handler getHandler(RegisterByPhoneFragment thiz) {
		return thiz.handler;
	}
	public static void requestValidationCodeFor(RegisterByPhoneFragment thiz) {
		thiz.requestValidationCode();
	}

}
