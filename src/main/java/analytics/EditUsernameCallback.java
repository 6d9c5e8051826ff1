/*
 * Handles the reply to a username change made from RegisterEditUsernameDialogActivity. A loading
 * dialog covers the request from onStart to onFinish. On code "0", onSuccess stores the username,
 * marks the user logged in and closes the activity with a result.
 */
package analytics;

import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterEditUsernameDialogActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUsernameCallback extends ApiCallback {
	final RegisterEditUsernameDialogActivity activity;
	LoadDialog loadDialog = new LoadDialog();

	public EditUsernameCallback(RegisterEditUsernameDialogActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Dismissal is skipped once the activity is finishing, as it is after finishWithResult in
		// onSuccess.
		if (!activity.isFinishing())
			loadDialog.dismissAllowingStateLoss();
	}

	@Override
	public void onStart() {
		super.onStart();
		loadDialog.show(activity.getSupportFragmentManager(), "loadingDialog");
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);

		AppUtils.showMessage(activity, R.id.contentView,
				"修改失败,请重试!");
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Both keys must be present. A missing one throws JSONException, which is only
			// printed, so the user sees no message.
			final String code = jsonObject.getString("code");
			final String message = jsonObject.getString("message");
			if (TextUtils.equals(code, "0")) {
				AppUtils.saveUsername(activity.getApplicationContext(),
						RegisterEditUsernameDialogActivity.getUsername(activity));
				AppUtils.showMessage(activity, R.id.contentView,
						"修改成功！");
				AppUtils
						.setLoggedIn(activity, true);
				activity.finishWithResult();

				Toast.makeText(activity, "恭喜你，注册成功！",
						Toast.LENGTH_LONG).show();

			} else {
				AppUtils.showMessage(activity, R.id.contentView,
						message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
