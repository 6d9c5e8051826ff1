package analytics;

import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.LoginFindPasswordByMailActivity;
import com.quavivik.loginmodule.LoginFindPasswordSendEmailSuccessActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of act=send_resetpassword_email: {"code":"0","message":..}; on success shows the
 * "mail sent" screen.
 */
public class SendMailCallback extends ApiCallback {
	final LoginFindPasswordByMailActivity activity;
	LoadDialog loadDialog = new LoadDialog();

	public SendMailCallback(LoginFindPasswordByMailActivity activity) {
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
		AppUtils.showMessage(activity, R.id.contentView, "发送失败，请重试一次吧！");
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String code = jsonObject.getString("code");
			if (TextUtils.equals(code, "0")) {
				Intent intent = new Intent(activity, LoginFindPasswordSendEmailSuccessActivity.class);
				intent.putExtra("email", LoginFindPasswordByMailActivity.getEmail(activity));
				activity.startForResult(intent);
			} else {
				AppUtils.showMessage(activity, R.id.contentView, jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
