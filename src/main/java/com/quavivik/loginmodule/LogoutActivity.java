/*
 * Shows the signed-in username from AppUtils.getUsername and wires the cancel and back views to
 * CancelClickListener and BackClickListener, each given this activity.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import analytics.AppUtils;
import analytics.BackClickListener;
import analytics.CancelClickListener;

public class LogoutActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_logout);
		setListeners();
		showUsername();
	}
	
	private void showUsername()
	{
		String username = AppUtils.getUsername(getApplicationContext());
		
		TextView tvUsername = (TextView) findViewById(R.id.registerUsername);
		tvUsername.setText(username);
	}
	
	/**
	 * Protected, so a subclass can replace this wiring. It needs setContentView to have run first
	 * so findViewById can find both views.
	 */
	protected void setListeners()
	{
		View btnCancel = findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new CancelClickListener(this));
		
		View btnBack = findViewById(R.id.ivBack);
		btnBack.setOnClickListener(new BackClickListener(this));
	}
}
