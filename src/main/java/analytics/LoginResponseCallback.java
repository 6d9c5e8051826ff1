package analytics;

import android.text.TextUtils;

import com.quavivik.loginmodule.BaseLoginActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of act=loginverify: {"code":"0","message":..,"data":{"user":{"userid","username"},
 * "token", "sso_token"?}}; another code carries the refusal in message.
 */
public class LoginResponseCallback extends ApiCallback {
	final BaseLoginActivity activity;

	public LoginResponseCallback(BaseLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.hideCurrent();
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);
		AppUtils.showMessage(activity, R.id.contentView, "登录失败，请重试");
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String code = jsonObject.getString("code");
			final String message = jsonObject.getString("message");
			if (TextUtils.equals(code, "0")) {
				final JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONObject userObject = dataObject.getJSONObject("user");
				final String userid = userObject.getString("userid");
				final String username = userObject.getString("username");
				final String token = dataObject.getString("token");
				String ssoToken = "";
				if (dataObject.has("sso_token")) {
					ssoToken = dataObject.getString("sso_token");
				}
				activity.onLoginComplete(username, userid, token, ssoToken);
			} else {
				AppUtils.showMessage(activity, R.id.contentView, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showMessage(activity, R.id.contentView, "登录失败，请重试");
		}
	}
}
