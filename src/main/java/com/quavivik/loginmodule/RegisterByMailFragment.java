/*
 * Registration form for a username, password and email, shown inside RegisterActivity. The
 * register button trims the username and email, then checks every field in a fixed order and shows
 * a message at the first failure. It then posts the form with the encryptPassword result, device
 * IP, channel and package, signed by AppUtils.getSign, and RegisterCallback deals with the reply.
 * A static SwitchListener set by the host lets the underlined link ask for the phone form, and the
 * back button finishes the host activity.
 */
package com.quavivik.loginmodule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import analytics.AppInfo;
import analytics.ApiConstants;
import analytics.AppUtils;
import analytics.RegisterCallback;
import analytics.RequestParams2;
import analytics.RequestSender;
import analytics.SwitchListener;

/**
 * 注册页（用户名，密码和邮箱注册）
 */
public class RegisterByMailFragment extends Fragment implements View.OnClickListener
{
	
	private EditText etUsername;
	
	private EditText etPassword;
	
	private EditText etEmail;
	
	private Button btnShowPassword;
	
	private Button btnRegister;
	
	private TextView tvChangeToPhone;
	
	private ImageButton btnBack;
	
	private String username = "";
	
	private String password = "";
	
	private String email = "";
	
	/**
	 * togglePasswordVisibility reads this flag before onClick flips it, so true means the next tap
	 * reveals the password.
	 */
	private boolean passwordVisible = true;
	
	/**
	 * Static, so it is shared by every instance and outlives any single fragment. The host sets it
	 * through setSwitchListener, and onClick checks it for null before use.
	 */
	public static SwitchListener switchListener;
	
	private BaseActivity activity;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The cast means this fragment can only be attached to a BaseActivity. The stored
		// reference is used for messages, network checks, signing and finishing.
		activity = (BaseActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
	{
		View rootView = inflater.inflate(R.layout.base_register_by_mail, container, false);
		bindViews(rootView);
		setupChangeLink();
		setListeners();
		return rootView;
	}
	
	private void bindViews(View rootView)
	{
		etUsername = (EditText) rootView.findViewById(R.id.registerEditUsername);
		etPassword = (EditText) rootView.findViewById(R.id.registerEditPassword);
		etEmail = (EditText) rootView.findViewById(R.id.regiserEditEmail);
		btnShowPassword = (Button) rootView.findViewById(R.id.registerShowOrHidePwdButton);
		btnRegister = (Button) rootView.findViewById(R.id.button_register);
		tvChangeToPhone = (TextView) rootView.findViewById(R.id.textViewChangeRegisterToPhone);
		btnBack = (ImageButton) rootView.findViewById(R.id.ivBack);
	}
	
	private void setupChangeLink() {
		// Html.fromHtml turns the u tags into an underline span, so the text looks like a link.
		tvChangeToPhone.setText(Html.fromHtml("<u>选择手机注册</u>"));
	}

	private void setListeners()
	{
		btnShowPassword.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		tvChangeToPhone.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.registerShowOrHidePwdButton)
		{
			togglePasswordVisibility();
			passwordVisible = !passwordVisible;
		}
		
		if (v.getId() == R.id.button_register)
		{
			// The username and email are trimmed but the password is not, so any spaces in it
			// reach the later space check.
			username = etUsername.getText().toString().trim();
			password = etPassword.getText().toString();
			email = etEmail.getText().toString().trim();
			
			// 判断用户名和密码和邮箱是否合理
			if (TextUtils.isEmpty(username))
			{
				AppUtils.showMessage(activity, R.id.contentView, "用户名不能为空");
				return;
			}
			
			if (!username.matches("^[_0-9a-zA-Z\u4e00-\u9fa5]{2,12}$"))
			{
				AppUtils.showMessage(activity, R.id.contentView, "用户名请符合2-12位英文、数字或汉字");
				return;
			}
			
			if (TextUtils.isEmpty(password))
			{
				AppUtils.showMessage(activity, R.id.contentView, "密码不能为空");
				return;
			}
			
			// Length is counted in chars, and both 6 and 20 are accepted.
			if (password.length() < 6 || password.length() > 20)
			{
				AppUtils.showMessage(activity, R.id.contentView, "密码位数应该在6到20位之间");
				return;
			}
			
			if (AppUtils.isSimplePassword(password))
			{
				AppUtils.showMessage(activity, R.id.contentView, "密码太简单啦！");
				return;
			}
			
			if (TextUtils.isEmpty(email))
			{
				AppUtils.showMessage(activity, R.id.contentView, "邮箱不能为空");
				return;
			}
			
			if (!AppUtils.isValidEmail(email))
			{
				AppUtils.showMessage(activity, R.id.contentView, "不是有效的邮箱地址");
				return;
			}
			
			// Because the network check sits between the field checks, earlier field errors are
			// reported even when offline, while the space and same-name checks run only once the
			// device is online.
			if (!AppUtils.isNetworkAvailable(activity))
			{
				AppUtils.showMessage(activity, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
				return;
			}
			
			if (password.contains(" "))
			{
				AppUtils.showMessage(activity, R.id.contentView, "密码不能包含空格");
				return;
			}
			
			// The comparison uses the trimmed username and String.equals, so it is case-sensitive.
			if (username.equals(password))
			{
				AppUtils.showMessage(activity, R.id.contentView, "用户名和密码不能相同");
				return;
			}
			
			submitRegistration();
		}
		
		if (v.getId() == R.id.textViewChangeRegisterToPhone)
		{
			if (switchListener != null)
			{
				switchListener.switchFragment(RegisterActivity.TYPE_PHONE);
			}
		}

		if (v.getId() == R.id.ivBack)
		{
			// Closes the whole host activity, not only this fragment.
			activity.finish();
		}
	}
	
	private void togglePasswordVisibility()
	{
		if (passwordVisible)
		{
			btnShowPassword.setText("ABC");
			etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else
		{
			btnShowPassword.setText("***");
			etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
	/**
	 * Lets code outside the class, such as a callback given this fragment, reach the stored host
	 * activity.
	 */
	public static BaseActivity getHostActivity(RegisterByMailFragment registerByMailFragment)
	{
    	return registerByMailFragment.activity;
    }
	
	private void submitRegistration()
	{
		// Only the lower-cased encryptPassword result is sent, never the typed password.
		String md5Password = AppUtils.encryptPassword(password, 0).toLowerCase(
				Locale.getDefault());
		String ip = AppUtils.getIpAddress((Context) activity);
		
		// The signature covers username, email, password, ip, source and package. The act, appid
		// and sign values are not part of it but are added to the body and to the query string.
		String[] params = { "username=" + username, "email=" + email, "password=" + md5Password, "ip=" + ip,
		        "source=" + AppInfo.getAppChannel(activity), "package=" + AppInfo.getPackageName(activity) };
		String url = AppUtils.getSign(activity, "register", params);
		RequestParams2 rp = new RequestParams2();
		rp.put("username", username);
		rp.put("email", email);
		rp.put("password", md5Password);
		rp.put("ip", ip);
		rp.put("source", AppInfo.getAppChannel(activity));
		rp.put("sign", url);
		rp.put("act", "register");
		rp.put("appid", AppInfo.getLoginKey(activity));
		rp.put("package", AppInfo.getPackageName(activity));
		
		// sign and appid are joined into the query string as-is, and RegisterCallback receives
		// this fragment.
		RequestSender.post( ApiConstants.ACCOUNT_API_URL + "?act=register&sign=" + url + "&appid=" + AppInfo.getLoginKey(activity), rp, new RegisterCallback(this) );
	}
	
	public static void setSwitchListener(SwitchListener listener)
	{
		// Replaces any earlier listener, so the last caller receives all switch requests.
		switchListener = listener;
	}
}
