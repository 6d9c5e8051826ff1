package com.quavivik.loginmodule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import analytics.AppInfo;
import analytics.ApiConstants;
import analytics.AppUtils;
import analytics.HelpClickListener;
import analytics.LoadingConfig;
import analytics.LoadingDialog;
import analytics.LoadingStyle;
import analytics.LoginResponseCallback;
import analytics.QqAuthError;
import analytics.QqAuthListener;
import analytics.QqClickListener;
import analytics.RequestParams2;
import analytics.RequestSender;
import analytics.AuthToken;
import analytics.SinaAuthError;
import analytics.SinaAuthException;
import analytics.SinaAuthListener;
import analytics.SinaSsoHandler;
import analytics.SsoHandler;
import analytics.ThirdPartyClickListener;
import analytics.WebLoginHelper;

import org.json.JSONObject;

/**
 * For Login
 */
public abstract class BaseLoginActivity extends BaseActivity implements
    View.OnClickListener {
    public EditText passwordEdit;
    public AutoCompleteTextView usernameEdit;
    public View loginButton;
    public View registerButton;
    public View freeUseButton;
    public View backView;
    public TextView forgetPasswordText;

    public AuthToken authHelper;
    public SsoHandler ssoHandler;
    public SinaSsoHandler activityResultHandler;
    public WebLoginHelper webLoginHelper;

    public View agreementView;
    public View clearUserView;

    public View helpView;
    public View thirdPartyView;
    public View qqLoginView;

    private final String logTag = "loginTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    public abstract int getLayoutId();

    public void setLayout(int layoutId) {
	setContentView(layoutId);
	bindViews();
	if (forgetPasswordText != null) {
	    forgetPasswordText.setText(Html.fromHtml("<u>忘记密码？</u>"));
	}
    }

    public abstract void initData();

    public abstract void handleIntent(Intent intent);

    private void bindViews() {
	backView = findViewById(R.id.ivBack);
	agreementView = findViewById(R.id.clearPasswordIV);
	clearUserView = findViewById(R.id.clearUserIDIV);
	loginButton = (Button) findViewById(R.id.button_login);
	registerButton = (Button) findViewById(R.id.button_register);
	usernameEdit = (AutoCompleteTextView) findViewById(R.id.etLoginUsername);
	passwordEdit = (EditText) findViewById(R.id.edit_password);
	forgetPasswordText = (TextView) findViewById(R.id.tvForgetPWD);
	freeUseButton = (Button) findViewById(R.id.button_freeuse);

	boolean f = getIntent().getBooleanExtra("fromSetting", false);
	if (f) {
	    View childAt = findViewById(R.id.ivBack);
	    childAt.setVisibility(View.VISIBLE);
	}
	usernameEdit.setText(AppUtils.getSavedUsername(this));
	usernameEdit.setSelection(AppUtils.getSavedUsername(this).length());

	setListeners();
    }

    public abstract void handleActivityResult(int requestCode,
	    int resultCode, Intent data);

    protected void setListeners() {
	setAgreementListener();
	setClearUserListener();
	setBackListener();
	setClickListeners();
    }

    private void setAgreementListener() {
	if (isViewMissing(helpView))
	    return;
	helpView.setOnClickListener(new HelpClickListener(this));
    }

    private void setClearUserListener() {
	if (isViewMissing(thirdPartyView))
	    return;
	thirdPartyView.setOnClickListener(new ThirdPartyClickListener(this));
    }

    private void setBackListener() {
	if (isViewMissing(qqLoginView))
	    return;
	qqLoginView.setOnClickListener(new QqClickListener(this));

    }

    private void setClickListeners() {
	if (!isViewMissing(registerButton))
	    registerButton.setOnClickListener(this);
	if (!isViewMissing(loginButton))
	    loginButton.setOnClickListener(this);
	if (!isViewMissing(freeUseButton))
	    freeUseButton.setOnClickListener(this);
	if (!isViewMissing(clearUserView))
	    clearUserView.setOnClickListener(this);
	if (!isViewMissing(agreementView))
	    agreementView.setOnClickListener(this);
	if (!isViewMissing(backView))
	    backView.setOnClickListener(this);
	if (!isViewMissing(forgetPasswordText))
	    forgetPasswordText.setOnClickListener(this);
    }

    private boolean isViewMissing(View view) {
	return view == null;
    }

    @Override
    public void onClick(View v) {
	onViewClick(v);
    }

    public abstract void onViewClick(View v);

    private LoadingConfig loadingConfig = new LoadingConfig.Builder()
	.setMaskColor(Color.WHITE).build();

    public void login(String username, String pwd) {
	LoadingDialog
	.show(BaseLoginActivity.this, "正在登录中……",
	    LoadingStyle.STYLE_DEFAULT).setConfig(
		loadingConfig);
	String package_name = AppInfo
	.getPackage(getApplicationContext());
	String password = AppUtils.hashPassword(pwd, 0)
	.toLowerCase(Locale.getDefault());
	String ip =         AppUtils.getClientIp
	(getApplicationContext());
	
	String act = "loginverify";
	String sign = AppUtils.signRequest(getApplicationContext(), act,
	    new String[] { "account=" + username, "password=" + password,
		"ip=" + ip, "package=" + package_name });
	RequestParams2 params = new RequestParams2();
	params.put("account", username);
	params.put("password", password);
	params.put("ip", ip);
	params.put("sign", sign);
	params.put("act", act);
	params.put("appid", AppInfo
	    .getAppId(getApplicationContext()));
	params.put("package", package_name);

	StringBuilder urlBuilder = new StringBuilder();
	urlBuilder.append(ApiConstants.LOGIN_URL).append("?").append(
	    "act").append("=").append("loginverify")
	.append("&");
	urlBuilder.append("sign").append("=").append(sign).append(
	    "&");
	urlBuilder.append("appid").append("=").append(
	    AppInfo.getAppId(getApplicationContext()));

	RequestSender.sendPost(urlBuilder.toString(), params,
	    new LoginResponseCallback(BaseLoginActivity.this));
    }

    public abstract void onLoginJson(JSONObject json);

    public abstract void onAuthBundle(Bundle values);

    public class LoginListener implements QqAuthListener {

	@Override
	public void onComplete(JSONObject response) {
	    onLoginJson(response);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(QqAuthError cause) {
	    Log.e(logTag, cause.message);
	}
    }

    public class AuthCallback implements SinaAuthListener {

	@Override
	public void onComplete(Bundle values) {
	    onAuthBundle(values);

	}

	@Override
	public void onCancel() {
	    AppUtils.showToast(BaseLoginActivity.this, R.id.contentView, "取消");

	}

	@Override
	public void onError(SinaAuthError e) {
	    AppUtils.showToast(BaseLoginActivity.this, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));

	}

	@Override
	public void onException(SinaAuthException e) {
	    AppUtils.showToast(BaseLoginActivity.this, R.id.contentView, "出现异常，请重试！");

	}
    }
}
