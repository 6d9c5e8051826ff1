package analytics;

import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.LoginFindPasswordActivity;
import com.quavivik.loginmodule.LoginFindPasswordNotBindPhoneDialogActivity;
import com.quavivik.loginmodule.LoginFindPasswordPhoneActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of act=check_bind_mobile: {"code":"0","message":..,"data":{"isbind":true|false}}.
 * A bound account goes on to the phone screen, an unbound one to the "not bound" dialog.
 */
public class CheckBindMobileCallback extends ApiCallback {
	final LoginFindPasswordActivity activity;
	LoadDialog loadDialog = new LoadDialog();

	public CheckBindMobileCallback(LoginFindPasswordActivity activity) {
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
		AppUtils.showMessage(activity, R.id.contentView, "查询失败，请重试！");
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String message = jsonObject.getString("message");
			final String code = jsonObject.getString("code");
			if (TextUtils.equals(code, "0")) {
				boolean bound = jsonObject.getJSONObject("data").getBoolean("isbind");
				Intent intent = new Intent(activity, bound ? LoginFindPasswordPhoneActivity.class
						: LoginFindPasswordNotBindPhoneDialogActivity.class);
				intent.putExtra("username", LoginFindPasswordActivity.getAccount(activity));
				activity.startForResult(intent);
			} else {
				AppUtils.showMessage(activity, R.id.contentView, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
