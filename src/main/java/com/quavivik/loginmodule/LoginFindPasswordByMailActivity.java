/*
 * Confirmation screen that shows a username and a partly hidden email taken from the starting
 * intent. The send button issues a signed GET for send_resetpassword_email with the unmasked
 * email. onCreate reads the extras before masking, because the mask works on the email field.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import analytics.AppUtils;
import analytics.RequestSender;
import analytics.SendMailCallback;

public class LoginFindPasswordByMailActivity extends BaseActivity implements
	View.OnClickListener {
	private TextView usernameText;
	private TextView emailText;
	private Button sendMailButton;
	private ImageButton backButton;

	private String username = "";
	private String email = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_find_password_mail_confirm);
		bindViews();
		setListeners();
		readExtras();
		showMaskedEmail();
	}

	private void bindViews() {
		usernameText = (TextView) findViewById(R.id.findPwdUsername);
		emailText = (TextView) findViewById(R.id.findPwdEmail);
		sendMailButton = (Button) findViewById(R.id.btnFindPwdSendMail);
		backButton = (ImageButton) findViewById(R.id.ivBack);
	}

	private void setListeners() {
		sendMailButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Without extras, both fields keep their "" defaults. A missing key makes getString return
	 * null.
	 */
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			username = extras.getString("username");
			email = extras.getString("email");
		}
	}

	/**
	 * Keeps the first and last character of the part before @ and stars the rest, so a local part
	 * abcde becomes a***e. Local parts of one or two characters are shown unchanged. Without an @,
	 * indexOf returns -1 and substring(0, -1) throws.
	 */
	private void showMaskedEmail() {
		String front = email.substring(0, email.indexOf("@"));
		String behind = email.substring(email.indexOf("@"),
				email.length());
		if (front.length() > 2) {
			StringBuilder temp = new StringBuilder();
			for (int i = 0; i < front.length() - 2; i++) {
				temp.append("*");
			}
			front = front.substring(0, 1) + temp.toString()
					+ front.substring(front.length() - 1, front.length());
		}
		String maskedEmail = front + behind;
		usernameText.setText("用户名:" + username);
		emailText.setText("邮箱:" + maskedEmail);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.btnFindPwdSendMail) {
			// The raw email, not the masked text, is signed and sent. AppUtils.getUrl builds the
			// address from the same act, sign and params.
			String[] params = { "email=" + email };
			String sign = AppUtils.getSign(
					getApplicationContext(),
					"send_resetpassword_email",
					params);

			String url = AppUtils.getUrl(
					getApplicationContext(),
					"send_resetpassword_email", sign,
					params);
			Log.i("url", url);

			RequestSender.get(url,
					new SendMailCallback(this));
		}
		if (arg0.getId() == R.id.ivBack) {
			finish();
		}
	}

	/**
	 * Static accessor that gives SendMailCallback and other outside code the unmasked email.
	 */
	public static String getEmail(LoginFindPasswordByMailActivity loginFindPasswordByMailActivity) {
		return loginFindPasswordByMailActivity.email;
	}
}
