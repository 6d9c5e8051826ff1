/*
 * Requests a phone verification code for RegisterByPhoneFragment and ties it to the fragment's
 * countdown. onStart shows the loading dialog and posts message 10003 at once, so the countdown
 * starts before any reply arrives. A failed request or a non-zero code shows a message and sets
 * the count to 1, which makes the next tick end the run and re-enable the button.
 */
package analytics;

import android.os.Message;
import android.text.TextUtils;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterByPhoneFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeCallback2 extends ApiCallback {
	final RegisterByPhoneFragment fragment;
	LoadDialog loadDialog = new LoadDialog();

	public SendCodeCallback2(RegisterByPhoneFragment fragment) {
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
		Message msg = RegisterByPhoneFragment.getHandler(fragment)
				.obtainMessage(10003);
		// Sent without delay, so the button is disabled as soon as the request starts.
		RegisterByPhoneFragment.getHandler(fragment).sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);
		AppUtils.showMessage(RegisterByPhoneFragment
				.getHostActivity(fragment), R.id.contentView, "发送失败，请重试一次吧！");
		RegisterByPhoneFragment.setCountdown(
				fragment, 1);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String code = jsonObject.getString("code");
			if (TextUtils.equals(code, "0")) {
				AppUtils.showMessage(RegisterByPhoneFragment
						.getHostActivity(fragment), R.id.contentView,
						"发送成功，请注意查收哦！");
				
			} else {
				// message is read only on the error path, so a success reply needs no message key.
				final String message = jsonObject.getString("message");
				AppUtils
						.showMessage(RegisterByPhoneFragment
								.getHostActivity(fragment),
								R.id.contentView, message);
				RegisterByPhoneFragment.setCountdown(
						fragment, 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
