package analytics;

import android.view.View;

import com.quavivik.loginmodule.LogoutActivity;

public class BackClickListener implements View.OnClickListener {
	final LogoutActivity activity;

	public BackClickListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
