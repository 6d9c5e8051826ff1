/*
 * Loads the interest list for RegisterSelectInterestActivity. On code "0" it replaces the
 * activity's title, id and selected-flag arrays with new ones sized to the data array, fills them
 * from each element's title and id, and then binds the adapter. A loading dialog is shown in
 * onStart and dismissed in onFinish unless the activity is finishing.
 */
package analytics;

import android.text.TextUtils;
import android.util.Log;

import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.RegisterSelectInterestActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestListCallback extends ApiCallback {
	final RegisterSelectInterestActivity activity;
	LoadDialog loadDialog = new LoadDialog();

	public InterestListCallback(RegisterSelectInterestActivity activity) {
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
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);
		Log.i("onFailure", error + strMsg);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Log.i("success", response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			final String code = jsonObject.getString("code");
			final String message = jsonObject.getString("message");
			if (TextUtils.equals(code, "0")) {
				final JSONArray data = jsonObject.getJSONArray("data");
				// The three arrays are parallel: index i of each describes the same interest. For
				// a data array of 3 elements, each array has length 3.
				final int length = data.length();
				RegisterSelectInterestActivity.setInterestTitles(activity,
						new String[length]);
				RegisterSelectInterestActivity.setInterestIds(activity,
						new String[length]);
				RegisterSelectInterestActivity.setSelectedInterests(activity,
						new boolean[length]);
				for (int i = 0; i < data.length(); i++) {
					JSONObject interest = (JSONObject) data.opt(i);
					RegisterSelectInterestActivity.getInterestTitles(activity)[i] = interest
							.getString("title");
					RegisterSelectInterestActivity.getInterestIds(activity)[i] = interest
							.getString("id");
					RegisterSelectInterestActivity.getSelectedInterests(activity)[i] = false;
					Log.e("titles" + i,
							RegisterSelectInterestActivity
									.getInterestTitles(activity)[i]);
					Log.e("ids" + i,
							RegisterSelectInterestActivity
									.getInterestIds(activity)[i]);
				}
				// Binding happens only after every element is read. A JSONException partway
				// through leaves the arrays partly filled and the adapter unbound.
				RegisterSelectInterestActivity
						.bindInterestAdapterFor(activity);
			} else {
				// A non-zero code shows the server's message as a toast instead.
				AppUtils.showToast(
						activity.getApplicationContext(), message, 500);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
