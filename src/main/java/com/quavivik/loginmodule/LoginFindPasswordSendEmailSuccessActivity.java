/*
 * Tells the user that a verification email was sent and offers to open a webmail page. The address
 * comes from the email extra. The open button starts an ACTION_VIEW intent for a mail-prefixed
 * host built from the address's domain, and the back button closes the screen.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 发送验证邮件成功界面
 */
public class LoginFindPasswordSendEmailSuccessActivity extends BaseActivity implements View.OnClickListener
{
	
	private TextView tvTip;
	
	private Button btnOpenEmail;
	
	private ImageButton btnBack;
	
	private String email;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_find_password_mail_success);
		initViews();
		setListeners();
		readExtras();
		showTip();
	}
	
	private void initViews()
	{
		tvTip = (TextView) findViewById(R.id.sendEmailSuccessTip);
		btnOpenEmail = (Button) findViewById(R.id.btnGoToOpenEmail);
		btnBack = (ImageButton) findViewById(R.id.ivBack);
	}
	
	private void setListeners()
	{
		btnOpenEmail.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	
	private void readExtras()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			email = bundle.getString("email");
		}
	}
	
	private void showTip()
	{
		// The tip is fixed text and does not include the address from the extras.
		String tip = "√验证邮件已发送至" + "邮箱！";
		tvTip.setText( tip );
	}
	
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnGoToOpenEmail)
		{
			String domain = email.substring(email.indexOf("@") + 1, email.length());
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://mail." + domain));
			startActivity(intent);
		}
		if( v.getId() == R.id.ivBack)
		{
			finish();
		}
	}
	
}
