/*
 * Shows the username read from the "hj_login_pre" preferences after registration and picks a phone
 * or email layout based on the launch extras. OK marks the user as logged in, shows a success
 * toast and finishes with a result. The edit button, when the layout has one, opens
 * RegisterEditUsernameActivity.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AppUtils;

public class RegisterGetUsernameActivity extends BaseActivity implements View.OnClickListener {

	private Button okButton, editInfoButton;
	private ImageButton backButton;
	private TextView usernameView;
	private String username = "", userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 手机注册没有修改用户名按钮，邮箱注册有
		Bundle bundle = getIntent().getExtras();
		// Only the key's presence matters, not its value. The extras must not be null, because
		// getExtras is used directly.
		if (bundle.containsKey("fromphone")) {
			setContentView(R.layout.base_register_phone_get_username);
		} else {
			setContentView(R.layout.base_register_email_get_username);
		}

		bindViews();
		setClickListeners();

		SharedPreferences sp = getSharedPreferences("hj_login_pre", MODE_PRIVATE);
		// If a key is missing, the value falls back to the literal string "username" or "userid".
		username = sp.getString("username", "username");
		userId = sp.getString("userid", "userid");
		usernameView.setText(username);
	}

	private void bindViews() {
		okButton = (Button) findViewById(R.id.btnOK);
		editInfoButton = (Button) findViewById(R.id.btnEditInfo);
		backButton = (ImageButton) findViewById(R.id.ivBack);
		usernameView = (TextView) findViewById(R.id.registerUsername);
	}

	private void setClickListeners() {
		okButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// In a layout without this button, findViewById returns null, so it is guarded here.
		if (editInfoButton != null) {
			editInfoButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnOK) {
			Toast.makeText(this, "恭喜你，注册成功！", Toast.LENGTH_LONG).show();
			AppUtils.setLoggedIn(this, true);
			finishWithResult();
		}
		if (v.getId() == R.id.ivBack) {
			finish();
		}
		if (v.getId() == R.id.btnEditInfo) {
			Intent intent = new Intent(this, RegisterEditUsernameActivity.class);
			startForResult(intent);
		}
	}

}
