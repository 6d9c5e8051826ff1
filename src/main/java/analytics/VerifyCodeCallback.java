/*
 * Handles a reply for RegisterByPhoneFragment. On code "0" it calls requestValidationCodeFor on
 * the fragment; otherwise it asks the user to enter a correct phone number. A loading dialog spans
 * onStart to onFinish.
 */
package analytics;

import android.text.TextUtils;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterByPhoneFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeCallback extends ApiCallback {
	final RegisterByPhoneFragment fragment;
	LoadDialog loadDialog = new LoadDialog();

	public VerifyCodeCallback(RegisterByPhoneFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);
		// A transport failure also goes on to requestValidationCodeFor, the same call a code "0"
		// reply makes.
		RegisterByPhoneFragment.requestValidationCodeFor(fragment);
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
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String code = jsonObject.getString("code");
			// throws if the response carries no message
			jsonObject.getString("message");
			// A JSONException from either read skips both branches, so nothing further happens.
			if (TextUtils.equals(code, "0")) {
				RegisterByPhoneFragment.requestValidationCodeFor(fragment);
			} else {
				AppUtils.showMessage(RegisterByPhoneFragment
						.getHostActivity(fragment), R.id.contentView,
						"请输入正确的手机号");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
