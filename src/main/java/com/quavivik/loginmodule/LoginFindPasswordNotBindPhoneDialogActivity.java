/*
 * Shows a dialog-sized window that looks up the email bound to an account. onCreate removes the
 * title bar, reads the username from the extras and shrinks the window relative to the screen.
 * Tapping the mail button sends a signed get_email request for that username. GetEmailCallback
 * receives this activity and can read the username through the static accessor.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import analytics.AppUtils;
import analytics.GetEmailCallback;
import analytics.RequestSender;

public class LoginFindPasswordNotBindPhoneDialogActivity extends BaseActivity implements View.OnClickListener
{
	
	private Button btnUseMail;
	
	private Button btnBindNow;
	
	private String username = "";
	
	// Accessor used by the request callback
	public static String getUsername(LoginFindPasswordNotBindPhoneDialogActivity activity)
	{
		return activity.username;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_find_password_unbind_phone);
		initViews();
		readExtras();
		setListeners();
		
		adjustWindowSize();
	}
	
	private void initViews()
	{
		btnUseMail = (Button) findViewById(R.id.btnUnbindUseMail);
		btnBindNow = (Button) findViewById(R.id.btnBindNow);
	}
	
	private void setListeners()
	{
		btnUseMail.setOnClickListener(this);
		btnBindNow.setOnClickListener(this);
	}
	
	private void readExtras()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Without extras the username stays empty, and get_email is sent with an empty userid.
			username = bundle.getString("username");
		}
	}
	
	private void adjustWindowSize()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The window is sized from the display's pixel size. A 1080 by 1920 screen gives a 1026 by
		// 768 window, and the int casts drop any fraction.
		p.width = (int) (screenWidth * 0.95);
		p.height = (int) (screenHeight * 0.4);
		
		getWindow().setAttributes(p);
	}
	
	@Override
	public void onClick(View v)
	{
		// The network test runs before any id test, so every tap shows the unavailable message
		// when the device is offline.
		if (!AppUtils.isNetworkAvailable(getApplicationContext()))
		{
			AppUtils.showMessage(this, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
			return;
		}
		
		if (v.getId() == R.id.btnUnbindUseMail)
		{
			// 获取绑定邮箱
			String userId = "userid=" + username;
			// The userid parameter carries the username read from the extras.
			String[] params = new String[] { userId };
			String oriUrl = AppUtils.getSign(getApplicationContext(), "get_email", params);
			
			String url = AppUtils.getUrl(getApplicationContext(), "get_email", oriUrl, params);
			
			// The full signed URL is logged under the tag url.
			Log.i("url", url);
			
			RequestSender.get(url, new GetEmailCallback(this));
		}
	}
	
}
