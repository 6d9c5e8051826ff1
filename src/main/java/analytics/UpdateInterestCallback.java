/*
 * Reports the result of saving the chosen interests for RegisterSelectInterestActivity as toasts.
 * Unlike the other callbacks here, it shows no loading dialog.
 */
package analytics;

import android.util.Log;
import android.widget.Toast;

import com.quavivik.loginmodule.RegisterSelectInterestActivity;

public class UpdateInterestCallback extends ApiCallback {
	final RegisterSelectInterestActivity activity;

	public UpdateInterestCallback(RegisterSelectInterestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);
		Toast.makeText(activity.getApplicationContext(), "更新领域失败" + strMsg,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Log.i("success--->", response);
		// This toast appears for any delivered response; the body is only logged, and its code is
		// not checked.
		Toast.makeText(activity.getApplicationContext(), "保存成功",
				Toast.LENGTH_SHORT).show();

	}

}
