/*
 * Handles the reply to a mail registration made by RegisterByMailFragment. A loading dialog spans
 * onStart to onFinish. On code "0", onSuccess stores the returned login and starts
 * RegisterGetUsernameActivity for a result on the host activity, passing the username and user id
 * as extras.
 */
package analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterByMailFragment;
import com.quavivik.loginmodule.RegisterGetUsernameActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCallback extends ApiCallback {
	final RegisterByMailFragment fragment;
	LoadDialog loadDialog = new LoadDialog();

	public RegisterCallback(RegisterByMailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (!RegisterByMailFragment.getHostActivity(fragment).isFinishing())
			loadDialog.dismissAllowingStateLoss();
	}

	@Override
	public void onStart() {
		super.onStart();
		loadDialog.show(RegisterByMailFragment.getHostActivity(fragment)
				.getSupportFragmentManager(), "loadingDialog");
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);
		// A duration of 0 equals Toast.LENGTH_SHORT.
		Toast.makeText(RegisterByMailFragment.getHostActivity(fragment),
				"注册失败", 0).show();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String code = jsonObject.getString("code");
			final String message = jsonObject.getString("message");
			if (TextUtils.equals(code, "0")) {
				// data must hold a user with userid and username, plus a token; only sso_token is
				// optional and defaults to an empty string. A missing required key throws
				// JSONException, which is printed and leaves the screen unchanged.
				final JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONObject userObject = dataObject.getJSONObject("user");
				final String userid = userObject.getString("userid");
				final String username = userObject.getString("username");
				final String token = dataObject.getString("token");
				String sso_token = "";
				if (dataObject.has("sso_token")) {
					sso_token = dataObject.getString("sso_token");
				}

				// Saving comes before the screen change, so the login stays stored even if the
				// next activity is abandoned. The fourth argument is always an empty string here.
				AppUtils.saveLoginInfo(RegisterByMailFragment
						.getHostActivity(fragment), username, userid, "", token,
						sso_token);

				Intent intent = new Intent(RegisterByMailFragment
						.getHostActivity(fragment),
						RegisterGetUsernameActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("username", username);
				bundle.putString("userid", userid);
				intent.putExtras(bundle);

				// startForResult is called on the host activity, so the result goes back to that
				// activity, not to this callback.
				RegisterByMailFragment.getHostActivity(fragment).startForResult(
						intent);
			} else {
				// A non-zero code shows the server's message in the content view.
				AppUtils.showMessage(RegisterByMailFragment
						.getHostActivity(fragment), R.id.contentView,
						message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
