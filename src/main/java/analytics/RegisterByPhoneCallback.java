/*
 * Handles the reply to a phone registration made by RegisterByPhoneFragment, reaching its host
 * activity through static accessors. A loading dialog spans onStart to onFinish. On code "0",
 * onSuccess stores the new login, tells the host, and opens the username screen; otherwise it
 * shows the server's message in the content view.
 */
package analytics;

import android.text.TextUtils;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterByPhoneFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterByPhoneCallback extends ApiCallback {
	final RegisterByPhoneFragment fragment;
	LoadDialog loadDialog = new LoadDialog();

	public RegisterByPhoneCallback(RegisterByPhoneFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (!RegisterByPhoneFragment.getHostActivity(fragment).isFinishing())
			loadDialog.dismissAllowingStateLoss();
	}

	@Override
	public void onStart() {
		super.onStart();
		loadDialog.show(RegisterByPhoneFragment.getHostActivity(fragment)
				.getSupportFragmentManager(), "loadingDialog");
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);

		AppUtils.showMessage(
				RegisterByPhoneFragment.getHostActivity(fragment),
				R.id.contentView, "注册失败");

	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String code = jsonObject.getString("code");
			final String message = jsonObject.getString("message");
			if (TextUtils.equals(code, "0")) {
				// data.user must carry userid and username, and data must carry token. A missing
				// key throws JSONException, which is only printed.
				final JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONObject userObject = dataObject.getJSONObject("user");
				final String userid = userObject.getString("userid");
				final String username = userObject.getString("username");
				final String token = dataObject.getString("token");
				// Stays empty when sso_token is absent, so saveLoginInfo never receives null for
				// it; the fourth argument is always an empty string.
				String sso_token = "";
				if (dataObject.has("sso_token")) {
					sso_token = dataObject.getString("sso_token");
				}
				AppUtils.saveLoginInfo(RegisterByPhoneFragment
						.getHostActivity(fragment), username, userid, "", token,
						sso_token);

				// The login is already saved when the host is notified and the username screen
				// opens.
				RegisterByPhoneFragment.getHostActivity(fragment).onRegistered();
				fragment.openUsernameActivity(username, userid);
			} else {
				AppUtils.showMessage(RegisterByPhoneFragment
						.getHostActivity(fragment), R.id.contentView,
						message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
