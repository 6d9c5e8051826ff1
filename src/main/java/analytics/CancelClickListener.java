/*
 * Click listener that logs the user out through AppUtils with the application context, then
 * finishes the logout activity it holds.
 */
package analytics;

import android.view.View;

import com.quavivik.loginmodule.LogoutActivity;

public class CancelClickListener implements View.OnClickListener {
	final LogoutActivity activity;

	public CancelClickListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logout(activity
				.getApplicationContext());
		activity.finish();
	}

}
