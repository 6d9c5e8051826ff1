/*
 * A confirmation dialog for a username change. onCreate reads isSkip, username and userid from the
 * extras. On confirm, a non-skip launch validates the name, saves it locally and posts a signed
 * modify_username request whose callback gets this activity; a skip launch just finishes with a
 * result. The continue-editing button closes the dialog and returns to the edit screen.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import analytics.ApiConstants;
import analytics.AppInfo;
import analytics.AppUtils;
import analytics.EditUsernameCallback;
import analytics.RequestParams2;
import analytics.RequestSender;

public class RegisterEditUsernameDialogActivity extends BaseActivity implements View.OnClickListener {
	private Button confirmButton, goOnUpdateButton;
	private String username = "", userId = "";
	/**
	 * This defaults to true, so a launch without extras makes confirm finish with a result and
	 * send nothing.
	 */
	private boolean isSkip = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because Android rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_regisger_username_edit_confirm);
		bindViews();
		setClickListeners();
		applyDialogSize();

		readIntentExtras();
	}

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isSkip = bundle.getBoolean("isSkip");
			if (!isSkip) {
				// These are read only for a non-skip launch. Otherwise both stay empty strings.
				username = bundle.getString("username");
				userId = bundle.getString("userid");
			}
		}
	}

	private void bindViews() {
		confirmButton = (Button) findViewById(R.id.btnRegisterEditUsernameDialogConfirm);
		goOnUpdateButton = (Button) findViewById(R.id.btnRegisterEditUsernameDialogGoOnUpdate);
	}

	private void setClickListeners() {
		confirmButton.setOnClickListener(this);
		goOnUpdateButton.setOnClickListener(this);
	}

	private void applyDialogSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int gScreenWidth = dm.widthPixels;
		int gScreenHeight = dm.heightPixels;

		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The window is sized from the display. On a 1080 by 1920 screen this gives 1026 by 768
		// pixels, with fractions dropped by the int cast.
		p.width = (int) (gScreenWidth * 0.95);
		p.height = (int) (gScreenHeight * 0.4);
		getWindow().setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRegisterEditUsernameDialogConfirm) {
			if (!isSkip) {
				// The pattern accepts 2 to 12 characters drawn from underscore, ASCII letters,
				// digits or the CJK range shown. "ab" passes, while "a" or any name containing a
				// space fails.
				if (!username.matches("^[_0-9a-zA-Z一-龥]{2,12}$")) {
					AppUtils.showMessage(this, R.id.contentView, "用户名请符合2-12位英文、数字或汉字");
				} else {
					// The name is stored locally first, before the server has replied to the
					// request that follows.
					AppUtils.saveUsername(getApplicationContext(), username);
					submitUsernameChange();
				}
			} else {
				finishWithResult();
			}

		}
		if (v.getId() == R.id.btnRegisterEditUsernameDialogGoOnUpdate) {
			finish();
		}
	}

	
	private void submitUsernameChange() {
		String[] params = { "userid=" + userId, "username=" + username };
		String sign = AppUtils.getSign(getApplicationContext(), "modify_username",
			params);

		RequestParams2 requestParams = new RequestParams2();
		requestParams.put("userid", userId);
		requestParams.put("username", username);
		requestParams.put("sign", sign);
		requestParams.put("act", "modify_username");
		requestParams.put("appid", AppInfo.getLoginKey(this));
		String url = ApiConstants.API_URL + "?act=modify_username&sign=" + sign + "&appid=" + AppInfo.getLoginKey(this);
		RequestSender.post(url, requestParams, new EditUsernameCallback(this));
	}
	
	public static String getUsername(RegisterEditUsernameDialogActivity thiz) {
		return thiz.username;
	}

}
