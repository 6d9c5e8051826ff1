/*
 * Concrete login screen. Clicks are sorted by view id: password login, registration or password
 * recovery started for a result, back, or continuing without login. Third-party results arrive in
 * onLoginJson and onAuthBundle, which store the tokens and run LoginTask. A server reply with ret
 * 0 completes through onLoginComplete; any other ret opens BindActivity with request code 3.
 * onActivityResult turns a bind result or a username returned by a child screen into a finished
 * login or a refilled form.
 */
package com.quavivik.loginmodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import analytics.AppInfo;
import analytics.AppUtils;
import analytics.HttpUtil;
import analytics.SessionManager;
import analytics.SinaSessionHelper;
import analytics.SinaToken;
import analytics.TokenStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseLoginActivity {
    /**
     * Created in onCreate before setLayout and used by both auth handlers to store tokens.
     */
    private SessionManager sessionManager = null;

    private static final String ACTION_LOGIN = "com.hj.nce.action_login";

    private String username;
    private String password;

    /**
     * Sends a broadcast with only the action set and no extras. onLoginComplete and
     * BaseActivity.onRegistered both use it, so receivers see the same event after a login or a
     * registration.
     */
    public static void sendLoginBroadcast(Context context) {
	Intent intent = new Intent();
	intent.setAction(ACTION_LOGIN);
	context.sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	sessionManager = new SessionManager(this);
	setLayout(R.layout.base_activity_login);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
	// onCreate passes base_activity_login to setLayout directly instead of using this value.
	return 0;
    }

    @Override
    public void onViewClick(View v) {
	// Each id is tested in its own if, so a click runs only the block whose id matches.
	if (v.getId() == R.id.button_login) {// 点击了登录按钮
	    this.username = usernameEdit.getText().toString().trim();
	    this.password = passwordEdit.getText().toString();
	    // Input is checked before the network, so empty fields show the empty-input message even
	    // when offline.
	    if (!TextUtils.isEmpty(this.username)
		    && !TextUtils.isEmpty(this.password)) {
		if (AppUtils.isNetworkAvailable(getApplicationContext())) {
		    login(username, password);
		} else {
		    AppUtils.showMessage(this, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
		}
	    } else {
		AppUtils.showMessage(this, R.id.contentView,
		    "用户名或密码不能为空");
	    }
	}

	if (v.getId() == R.id.button_register) {
	    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
		// Request code 1 through startForResult. A reply with result code 1 and a userName extra
		// refills the form in onActivityResult.
		startForResult(new Intent(this, RegisterActivity.class));
	    } else {
		AppUtils.showMessage(this, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
	    }

	}

	if (v.getId() == R.id.ivBack) {
	    this.finish();
	}

	if (v.getId() == R.id.tvForgetPWD) {
	    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
		startForResult(new Intent(this, LoginFindPasswordActivity.class));
	    } else {
		AppUtils.showMessage(this, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
	    }

	}

	if (v.getId() == R.id.button_freeuse) {
	    // Marks the user as not logged in and finishes without setResult.
	    AppUtils.setLoggedIn(this, false);
	    finish();
	}

    }

    @Override
    public void onLoginJson(JSONObject response) {
	// getString throws at the first missing key, and the values after it stay empty too. For
	// example, a missing access_token also leaves expires_in as "". The empty values are still
	// stored below.
	String openid = "";
	String access_token = "";
	String expires_in = "";
	try {
	    openid = response.getString("openid");
	    access_token = response.getString("access_token");
	    expires_in = response.getString("expires_in");
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	sessionManager.setExpiresIn(expires_in);
	sessionManager.setOpenId(openid);
	sessionManager.setAccessToken(access_token);

	// The access token is passed for both token arguments.
	TokenStorage.saveToken(LoginActivity.this, access_token,
	    access_token);
	// Arguments are platform, full response as JSON text, and openid as the uid that LoginTask
	// posts.
	new LoginTask().execute("qq", response.toString(),
	    openid);

    }

    @Override
    public void onAuthBundle(Bundle values) {
	String uid = values.getString("uid");
	String accessToken = values.getString("access_token");
	String expiresIn = values.getString("expires_in");
	// Every bundle key is copied as a string into obj. That text becomes the json extra if
	// BindActivity is needed.
	Set<String> keySet = values.keySet();
	JSONObject obj = new JSONObject();
	for (String key : keySet) {
	    try {
		obj.put(key, values.getString(key));
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}
	// only the keys are printed, the values hold the access token
	System.out.println("##" + keySet);
	SinaSessionHelper.saveToken(LoginActivity.this, new SinaToken(
	    accessToken, expiresIn));
	sessionManager.setSinaAccessToken(accessToken);
	sessionManager.setSinaExpiresIn(expiresIn);

	// Same task as the other handler, with platform sina and the bundle's uid.
	new LoginTask().execute("sina", obj.toString(), uid);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode,
	    Intent data) {
    }

    /**
     * The constructor builds the progress dialog, onPreExecute shows it, and onLoginResult
     * dismisses it whatever the result.
     */
    public class LoginTask extends AsyncTask<String, Void, Integer> {
	private ProgressDialog progressDialog;

	/**
	 * Outcomes: 1 when the server returns ret 0, 0 for any other ret, 999 for any exception
	 * including unparsable JSON. 999 matches neither branch in onLoginResult, so the dialog closes
	 * and the screen stays open.
	 */
	public final int SUCCESS_CODE = 1;
	public final int BIND_REQUIRED_CODE = 0;
	private String uid = "";
	private String uname = "";
	private String pendingToken = "";
	private String platform = "";
	private String json = "";

	public LoginTask() {
	    progressDialog = new ProgressDialog(LoginActivity.this);
	    progressDialog.setMessage("正在登录，请稍候");
	    progressDialog.setIndeterminate(true);
	}

	@Override
	protected void onPreExecute() {
	    progressDialog.show();
	}

	@Override
	protected Integer doInBackground(String... arg0) {
	    return requestLogin(arg0);
	}

	protected Integer requestLogin(String... arg0) {

	    try {
		Map<String, String> htp = new HashMap<String, String>();
		// Kept on the task so onLoginResult can forward the platform and json to BindActivity.
		platform = arg0[0];
		json = arg0[1];
		htp.put("plat", platform);
		htp.put("uid", arg0[2]);
		htp.put("package", AppInfo
		    .getPackageName(getApplicationContext()));

		String res = HttpUtil.postForm("http://app.service.example/outapp/handle/mobile.ashx",
		    htp, null, null);
		JSONObject jsonObject = new JSONObject(res);
		if (jsonObject.getInt("ret") == 0) {
		    JSONObject result = jsonObject
		    .getJSONObject("data");
		    // uid must be a number in the reply; it is read as int and turned back into text.
		    uid = String.valueOf(result.getInt("uid"));
		    uname = result.getString("uname");

		    // token and sso_token are optional and default to "".
		    String token = result.has("token") ? result
			.getString("token") : "";
		    String ssoToken = result.has("sso_token") ? result
			.getString("sso_token") : "";
		    // onLoginComplete saves the login, broadcasts, sets result 1 and finishes.
		    // onLoginResult then calls finish again for SUCCESS_CODE.
		    onLoginComplete(uname, uid, token, ssoToken);
		    return SUCCESS_CODE;
		} else {
		    return BIND_REQUIRED_CODE;
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return 999;
	}

	@Override
	protected void onPostExecute(Integer result) {
	    onLoginResult(result);
	}

	protected void onLoginResult(Integer result) {
	    progressDialog.dismiss();
	    if (result == SUCCESS_CODE) {
		finish();
	    } else if (result == BIND_REQUIRED_CODE) {
		Intent intent = new Intent(LoginActivity.this,
		    BindActivity.class);
		intent.putExtra("plat", platform);
		intent.putExtra("json", json);
		// Request code 3 is matched by both bind branches in onActivityResult.
		startActivityForResult(intent, 3);
	    }
	}
    }

    /**
     * Saves the login with an empty third field, broadcasts, marks the user logged in and returns
     * result 1 with extra result=1 to the caller.
     */
    public void onLoginComplete(String username, String userid,
	    String token, String ssoToken) {
	AppUtils.saveLoginInfo(getApplicationContext(), username,
	    userid, "", token, ssoToken);
	sendLoginBroadcast(this);
	AppUtils.setLoggedIn(this, true);
	setResult(1, new Intent().putExtra("result", 1));
	finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// If ssoHandler exists but does not claim the result, only a bind reply (request 3 with data)
	// is handled and the method returns. If it is null or claims the result, the checks below
	// still run.
	if (ssoHandler != null
	    && !ssoHandler.handleActivityResult(requestCode, resultCode,
		data)) {
	    try {
		if (data != null && requestCode != 2 && requestCode == 3) {
		    AppUtils.saveLoginInfo(this, data.getStringExtra("uname"), data.getStringExtra("uid"), "", "", "");
		    AppUtils.setLoggedIn(this, true);
		    setResult(1, new Intent().putExtra("result", 1));
		    finish();
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return;
	}
	// Request 1 with result 1 comes from registration or password recovery, and data must be
	// non-null here. userName is URL-decoded, so a%20b becomes "a b", and the password field is
	// cleared.
	if (resultCode == 1 && requestCode == 1) {
	    String passedName = data
	    .getStringExtra("userName");
	    usernameEdit.setText(URLDecoder.decode(passedName));
	    passwordEdit.setText("");
	} else if (resultCode == 1 && requestCode == 3) {
	    AppUtils.saveLoginInfo(this, data.getStringExtra("uname"), data.getStringExtra("uid"), "", "", "");
	    AppUtils.setLoggedIn(this, true);
	    setResult(1, new Intent().putExtra("result", 1));
	    finish();
	} else if (activityResultHandler != null) {
	    activityResultHandler.handleActivityResult(requestCode,
		resultCode, data);
	}
    }

}
