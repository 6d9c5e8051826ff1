/*
 * Click handler that closes the app wall screen by finishing the activity passed at construction.
 */
package analytics;

import android.view.View;

import com.quavivik.appwall2.AppWallActivity;

public class CloseClickListener2 implements View.OnClickListener {

	public CloseClickListener2(final AppWallActivity activity) {
		this.activity = activity;
	}

	final AppWallActivity activity;

	@Override
	public void onClick(final View arg0) {
		activity.finish();
	}

}
