/*
 * Handles the reply to a password-reset code request from LoginFindPasswordPhoneActivity. A
 * loading dialog spans onStart to onFinish. On code "0", onSuccess opens
 * LoginFindPasswordByPhoneActivity with the username and phone number read from the requesting
 * activity. A non-zero code shows the server's message; a transport failure is only logged.
 */
package analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.LoginFindPasswordPhoneActivity;
import com.quavivik.loginmodule.LoginFindPasswordByPhoneActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPhoneCodeCallback extends ApiCallback {
	final LoginFindPasswordPhoneActivity activity;
	LoadDialog loadDialog = new LoadDialog();

	public SendPhoneCodeCallback(LoginFindPasswordPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (!activity.isFinishing())
			loadDialog.dismissAllowingStateLoss();
	}

	@Override
	public void onStart() {
		super.onStart();
		loadDialog.show(activity.getSupportFragmentManager(), "loadingDialog");
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);
		Log.i("onFailure", error + strMsg);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Log.i("success", response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String code = jsonObject.getString("code");
			// This key is read before the code check, so even a success reply must carry a message
			// key, or JSONException stops the navigation.
			final String message = jsonObject.getString("message");
			if (TextUtils.equals(code, "0")) {
				// throws if the response carries no data
				jsonObject.getString("data");
				Intent intent = new Intent(activity,
						LoginFindPasswordByPhoneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("username", LoginFindPasswordPhoneActivity
						.getUsername(activity));
				bundle.putString("phonenumber", LoginFindPasswordPhoneActivity
						.getPhoneNumber(activity));
				intent.putExtras(bundle);
				// The requesting activity is not finished here and stays on the back stack.
				activity.startActivity(intent);
			} else {
				AppUtils.showMessage(activity, R.id.contentView,
						message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
