package analytics;

import android.content.Intent;
import android.view.View;

import com.quavivik.loginmodule.BaseLoginActivity;
import com.quavivik.loginmodule.LoginFindPasswordActivity;
import com.quavivik.loginmodule.R;

/**
 * Login help: opens the find-password screen (needs the network, as the "forgot password" link).
 */
public class HelpClickListener implements View.OnClickListener {
	final BaseLoginActivity activity;

	public HelpClickListener(BaseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
			activity.startForResult(new Intent(activity, LoginFindPasswordActivity.class));
		} else {
			AppUtils.showMessage(activity, R.id.contentView,
					activity.getResources().getString(R.string.networkIsUnavailable));
		}
	}
}
