/*
 * Lets a newly registered user edit the stored username. The field is prefilled from AppUtils.
 * Confirm passes the edited text and the stored user id to RegisterEditUsernameDialogActivity for
 * a result, while skip and back just close the screen. No validation happens here; the dialog
 * checks the name before anything is submitted.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import analytics.AppUtils;

public class RegisterEditUsernameActivity extends BaseActivity implements View.OnClickListener {
	private Button skipButton, confirmButton;
	private String username, userId;
	private EditText usernameEditText;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_register_edit_username);
		bindViews();
		setClickListeners();

		// The username must be non-null here, because its length sets the cursor position below.
		username = AppUtils.getUsername(this);
		userId = AppUtils.getUserId(this);
		usernameEditText.setText(username);
		// 光标置于文本末尾
		usernameEditText.setSelection(username.length());
	}

	private void bindViews() {
		skipButton = (Button) findViewById(R.id.btnRegisterEditUsernameSkip);
		confirmButton = (Button) findViewById(R.id.btnRegisterEditUsernameConfirmUpdate);
		backButton = (ImageButton) findViewById(R.id.ivBack);
		usernameEditText = (EditText) findViewById(R.id.registerEditUsername);
	}

	private void setClickListeners() {
		skipButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRegisterEditUsernameSkip) {
			finish();
		}
		if (v.getId() == R.id.btnRegisterEditUsernameConfirmUpdate) {
			Intent intent = new Intent(RegisterEditUsernameActivity.this, RegisterEditUsernameDialogActivity.class);
			Bundle myBundle = new Bundle();
			// Setting isSkip to false tells the dialog to read username and userid and validate
			// them. Without it, the dialog treats confirm as a skip.
			myBundle.putBoolean("isSkip", false);
			myBundle.putString("username", usernameEditText.getText().toString());
			myBundle.putString("userid", userId);
			intent.putExtras(myBundle);
			startForResult(intent);
		}
		if (v.getId() == R.id.ivBack) {
			finish();
		}
	}
}
