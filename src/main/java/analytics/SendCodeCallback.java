package analytics;

import android.os.Message;
import android.text.TextUtils;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.LoginFindPasswordByPhoneActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of act=send_mobilevalidcode_for_resetpassword on the reset-by-phone screen
 * (resend): {"code":"0","message":..}; the 90 s countdown starts with the request.
 */
public class SendCodeCallback extends ApiCallback {
	final LoginFindPasswordByPhoneActivity activity;
	LoadDialog loadDialog = new LoadDialog();

	public SendCodeCallback(LoginFindPasswordByPhoneActivity activity) {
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
		Message msg = LoginFindPasswordByPhoneActivity.getHandler(activity)
				.obtainMessage(10003);
		LoginFindPasswordByPhoneActivity.getHandler(activity).sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);
		AppUtils.showMessage(activity, R.id.contentView, "发送失败，请重试一次吧！");
		LoginFindPasswordByPhoneActivity.setCountdown(activity, 1);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String code = jsonObject.getString("code");
			if (TextUtils.equals(code, "0")) {
				AppUtils.showMessage(activity, R.id.contentView, "发送成功，请注意查收哦！");
			} else {
				final String message = jsonObject.getString("message");
				AppUtils.showMessage(activity, R.id.contentView, message);
				LoginFindPasswordByPhoneActivity.setCountdown(activity, 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
