/*
 * Shared login screen logic. A subclass calls setLayout, which inflates the layout, looks up the
 * fields and buttons, prefills the stored username and sends every click to the abstract
 * onViewClick. login sends a signed loginverify request whose reply goes to LoginResponseCallback.
 * The nested LoginListener and AuthCallback pass QqAuthListener and SinaAuthListener results to
 * the abstract onLoginJson and onAuthBundle. Static accessors hand these fields to listener and
 * callback classes in the analytics package, which receive the activity instance.
 */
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
import analytics.LoginClickListener2;
import analytics.LoadingConfig;
import analytics.LoadingDialog;
import analytics.LoadingStyle;
import analytics.LoginResponseCallback;
import analytics.QqAuthError;
import analytics.QqAuthListener;
import analytics.RequestParams2;
import analytics.RequestSender;
import analytics.AuthToken;
import analytics.SinaAuthError;
import analytics.SinaAuthException;
import analytics.SinaAuthListener;
import analytics.SinaSsoHandler;
import analytics.SsoHandler;
import analytics.ThirdPartyLoginListener;
import analytics.UserPrefs;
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

    /**
     * Read and written only through getAuthToken and setAuthToken in this class.
     */
    public AuthToken authHelper;
    /**
     * LoginActivity.onActivityResult consults this before its own handling; when it is null that
     * step is skipped and the later checks run.
     */
    public SsoHandler ssoHandler;
    /**
     * Last resort in LoginActivity.onActivityResult, used only when no other branch matched and
     * this is non-null.
     */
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

    /**
     * Views are looked up only here, so every view field stays null until a subclass calls this.
     * The underline markup is applied after bindViews because that method assigns
     * forgetPasswordText.
     */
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
	// findViewById returns null for ids missing from the inflated layout, and the listener setup
	// skips those nulls. usernameEdit is used unguarded below, so the layout must contain
	// etLoginUsername.
	backView = findViewById(R.id.ivBack);
	agreementView = findViewById(R.id.clearPasswordIV);
	clearUserView = findViewById(R.id.clearUserIDIV);
	loginButton = (Button) findViewById(R.id.button_login);
	registerButton = (Button) findViewById(R.id.button_register);
	usernameEdit = (AutoCompleteTextView) findViewById(R.id.etLoginUsername);
	passwordEdit = (EditText) findViewById(R.id.edit_password);
	forgetPasswordText = (TextView) findViewById(R.id.tvForgetPWD);
	freeUseButton = (Button) findViewById(R.id.button_freeuse);

	// The back arrow is made visible only when the launching intent carries fromSetting=true.
	// Otherwise it keeps the visibility the layout declares.
	boolean f = getIntent().getBooleanExtra("fromSetting", false);
	if (f) {
	    View childAt = findViewById(R.id.ivBack);
	    childAt.setVisibility(View.VISIBLE);
	}
	usernameEdit.setText(AppUtils.getUsername(this));
	// Puts the cursor after the prefilled name; for example, a stored name of 6 characters places
	// it at index 6.
	usernameEdit.setSelection(AppUtils.getUsername(this).length());

	// Listeners are attached last, after every field bindViews assigns has been looked up.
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

    /**
     * bindViews does not assign helpView, thirdPartyView or qqLoginView. These three setters
     * attach a listener only if the field is already non-null when setListeners runs.
     */
    private void setAgreementListener() {
	if (isViewMissing(helpView))
	    return;
	helpView.setOnClickListener(new HelpClickListener(this));
    }

    private void setClearUserListener() {
	if (isViewMissing(thirdPartyView))
	    return;
	thirdPartyView.setOnClickListener(new LoginClickListener2(this));
    }

    private void setBackListener() {
	if (isViewMissing(qqLoginView))
	    return;
	qqLoginView.setOnClickListener(new ThirdPartyLoginListener(this));

    }

    /**
     * Each present control uses this activity as its listener, so all clicks reach onClick and
     * then onViewClick, which tells them apart by id.
     */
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

    // Accessors used by the login listeners
    public static AutoCompleteTextView getUsernameInput(BaseLoginActivity activity) {
	return activity.usernameEdit;
    }

    public static EditText getPasswordInput(BaseLoginActivity activity) {
	return activity.passwordEdit;
    }

    public static View getLoginButton(BaseLoginActivity activity) {
	return activity.loginButton;
    }

    public static View getClearButton(BaseLoginActivity activity) {
	return activity.clearUserView;
    }

    public static View getClearPwdButton(BaseLoginActivity activity) {
	return activity.agreementView;
    }

    public static AuthToken getAuthToken(BaseLoginActivity activity) {
	return activity.authHelper;
    }

    /**
     * Stores the token and returns it in one expression, so a caller can assign and use it at
     * once.
     */
    public static AuthToken setAuthToken(BaseLoginActivity activity, AuthToken token) {
	return activity.authHelper = token;
    }

    public static String getUsername(BaseLoginActivity activity) {
	// The username is trimmed but the password is not, so spaces around a password count as part
	// of it.
	return activity.usernameEdit.getText().toString().trim();
    }

    public static String getPassword(BaseLoginActivity activity) {
	return activity.passwordEdit.getText().toString();
    }

    public static boolean isInputValid(BaseLoginActivity activity) {
	// True only when both parts are non-empty under those rules: a password of one space passes, a
	// username of only spaces does not.
	return getUsername(activity).length() > 0
	    && getPassword(activity).length() > 0;
    }

    public static String getErrorMessage(BaseLoginActivity activity) {
	return "用户名或密码不能为空";
    }

    public static String getHistoryList(BaseLoginActivity activity) {
	return UserPrefs.getAutoCompLogin(activity);
    }

    @Override
    public void onClick(View v) {
	onViewClick(v);
    }

    public abstract void onViewClick(View v);

    /**
     * One config shared by every login call; it puts a white mask behind the loading dialog.
     */
    private LoadingConfig loadingConfig = new LoadingConfig.Builder()
	.setMaskColor(Color.WHITE).build();

    public void login(String username, String pwd) {
	// The dialog is shown before the request is built, and nothing in this method closes it.
	LoadingDialog
	.show(BaseLoginActivity.this, "正在登录中……",
	    LoadingStyle.STYLE_DEFAULT).setConfig(
		loadingConfig);
	String package_name = AppInfo
	.getPackageName(getApplicationContext());
	// The password goes through AppUtils.encryptPassword in mode 0 and is lowercased. That form,
	// not the typed text, is both signed and posted.
	String password = AppUtils.encryptPassword(pwd, 0)
	.toLowerCase(Locale.getDefault());
	String ip =         AppUtils.getIpAddress
	(getApplicationContext());
	
	String act = "loginverify";
	// Signs the same four name=value pairs that are posted below, with the act, so the signed
	// values and the body fields must stay in step.
	String sign = AppUtils.getSign(getApplicationContext(), act,
	    new String[] { "account=" + username, "password=" + password,
		"ip=" + ip, "package=" + package_name });
	RequestParams2 params = new RequestParams2();
	params.put("account", username);
	params.put("password", password);
	params.put("ip", ip);
	params.put("sign", sign);
	params.put("act", act);
	params.put("appid", AppInfo
	    .getLoginKey(getApplicationContext()));
	params.put("package", package_name);

	// act, sign and appid travel in the query, giving
	// LOGIN_URL?act=loginverify&sign=<sign>&appid=<key>. The remaining fields go in the body, so
	// act and appid appear in both.
	StringBuilder urlBuilder = new StringBuilder();
	urlBuilder.append(ApiConstants.LOGIN_URL).append("?").append(
	    "act").append("=").append("loginverify")
	.append("&");
	urlBuilder.append("sign").append("=").append(sign).append(
	    "&");
	urlBuilder.append("appid").append("=").append(
	    AppInfo.getLoginKey(getApplicationContext()));

	RequestSender.post(urlBuilder.toString(), params,
	    new LoginResponseCallback(BaseLoginActivity.this));
    }

    /**
     * Receives the JSON from a successful LoginListener authorisation.
     */
    public abstract void onLoginJson(JSONObject json);

    /**
     * Takes the username, user id and the optional tokens from the server's login reply.
     */
    public abstract void onLoginComplete(String username, String userid,
	    String token, String ssoToken);

    /**
     * Receives the Bundle from a successful AuthCallback authorisation.
     */
    public abstract void onAuthBundle(Bundle values);

    /**
     * Sends a successful response straight to onLoginJson. Cancelling does nothing, and an error
     * is only logged under loginTag.
     */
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

    /**
     * A successful authorisation goes to onAuthBundle. Cancel, error and exception each show a
     * message in contentView and leave the screen open.
     */
    public class AuthCallback implements SinaAuthListener {

	@Override
	public void onComplete(Bundle values) {
	    onAuthBundle(values);

	}

	@Override
	public void onCancel() {
	    AppUtils.showMessage(BaseLoginActivity.this, R.id.contentView, "取消");

	}

	@Override
	public void onError(SinaAuthError e) {
	    AppUtils.showMessage(BaseLoginActivity.this, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));

	}

	@Override
	public void onException(SinaAuthException e) {
	    AppUtils.showMessage(BaseLoginActivity.this, R.id.contentView, "出现异常，请重试！");

	}
    }
}
