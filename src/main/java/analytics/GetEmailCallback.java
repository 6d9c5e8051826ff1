package analytics;

import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.loginmodule.BaseActivity;
import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.LoginFindPasswordActivity;
import com.quavivik.loginmodule.LoginFindPasswordByMailActivity;
import com.quavivik.loginmodule.LoginFindPasswordNotBindPhoneDialogActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of act=get_email: {"code":"0","message":..,"data":{"username","email"}}; opens the
 * "reset by mail" screen with the account's address.
 */
public class GetEmailCallback extends ApiCallback {
	final BaseActivity activity;
	final String account;
	LoadDialog loadDialog = new LoadDialog();

	public GetEmailCallback(LoginFindPasswordActivity activity) {
		this(activity, LoginFindPasswordActivity.getAccount(activity));
	}

	public GetEmailCallback(LoginFindPasswordNotBindPhoneDialogActivity activity) {
		this(activity, LoginFindPasswordNotBindPhoneDialogActivity.getUsername(activity));
	}

	private GetEmailCallback(BaseActivity activity, String account) {
		super();
		this.activity = activity;
		this.account = account;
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
		AppUtils.showMessage(activity, R.id.contentView, "获取邮箱失败，请重试！");
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String message = jsonObject.getString("message");
			final String code = jsonObject.getString("code");
			if (TextUtils.equals(code, "0")) {
				JSONObject data = jsonObject.getJSONObject("data");
				String email = data.getString("email");
				if (!email.contains("@")) {
					AppUtils.showMessage(activity, R.id.contentView, "该账号没有绑定邮箱");
					return;
				}
				Intent intent = new Intent(activity, LoginFindPasswordByMailActivity.class);
				intent.putExtra("username", data.optString("username", account));
				intent.putExtra("email", email);
				activity.startForResult(intent);
			} else {
				AppUtils.showMessage(activity, R.id.contentView, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
