/*
 * Hosts the registration screen and picks which form to show. onCreate reads a number through
 * VersionFetcher, maps it to the phone or mail fragment and places that fragment in
 * rlRegisterFragment. It then registers itself as the static switch listener of both fragment
 * classes, so either form can ask for the other through switchFragment.
 */
package com.quavivik.loginmodule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import analytics.SwitchListener;
import analytics.VersionFetcher;

/**
 * 注册入口界面
 */
public class RegisterActivity extends BaseActivity implements SwitchListener
{
	
	Fragment currentFragment = null;
	
	/**
	 * The fragments also pass these values to switchFragment, and showFragment handles only these
	 * two.
	 */
	public static final int TYPE_PHONE = 10001;
	public static final int TYPE_MAIL = 10002;
	
	public static final String VERSION_URL = "http://register.example/?query_version=1";
	
	private Context context;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_register);
		
		context = this;
		
		showFragment(getRegisterType());
		
		registerListeners();
	}
	
	private void registerListeners()
	{
		RegisterByPhoneFragment.setListener(this);
		RegisterByMailFragment.setSwitchListener(this);
	}
	
	@Override
	public void switchFragment(int type)
	{
		showFragment(type);
	}
	
	/**
	 * replace swaps out whatever the container holds, so each switch builds a fresh fragment and
	 * starts it with new, empty state. A type matching neither case changes nothing.
	 */
	private void showFragment(int type)
	{
		switch (type)
		{
			case TYPE_PHONE:
				currentFragment = new RegisterByPhoneFragment();
				getSupportFragmentManager().beginTransaction().replace(R.id.rlRegisterFragment, currentFragment)
						.commit();
				break;
			
			case TYPE_MAIL:
				currentFragment = new RegisterByMailFragment();
				getSupportFragmentManager().beginTransaction().replace(R.id.rlRegisterFragment, currentFragment)
						.commit();
				break;
		}
	}
	
	private int getRegisterType() 
	{
		// Starts at 1, so a failed fetch or a non-numeric reply falls back to the phone form. A
		// reply of 2 maps to mail, and any other number is returned unchanged and matches no case
		// in showFragment.
		int result = 1;
		try
		{
			result = Integer.valueOf(fetchVersion(VERSION_URL));
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
		
		switch (result)
		{
			case 1:
				result = TYPE_PHONE;
				break;
			
			case 2:
				result = TYPE_MAIL;
				break;
		}
		
		return result;
	}

	private static String fetchVersion(String url)
	{
		return new VersionFetcher().fetch(url);
	}
}
