package analytics;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.LoginActivity;
import com.quavivik.loginmodule.LoginFindPasswordByPhoneActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of act=reset_password_by_mobile: {"code":"0","message":..}; on success goes back
 * to the login screen (the find-password screens above it close).
 */
public class ResetPasswordCallback extends ApiCallback {
	final LoginFindPasswordByPhoneActivity activity;
	LoadDialog loadDialog = new LoadDialog();

	public ResetPasswordCallback(LoginFindPasswordByPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		loadDialog.show(activity.getSupportFragmentManager(), "loadingDialog");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (!activity.isFinishing())
			loadDialog.dismissAllowingStateLoss();
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);
		AppUtils.showMessage(activity, R.id.contentView, "重置密码失败，请重试！");
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String message = jsonObject.getString("message");
			final String code = jsonObject.getString("code");
			if (TextUtils.equals(code, "0")) {
				Toast.makeText(activity, "密码重置成功，请使用新密码登录", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				activity.finish();
			} else {
				AppUtils.showMessage(activity, R.id.contentView, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
