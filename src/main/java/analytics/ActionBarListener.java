package analytics;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

/**
 * The action bar's back item: goes back one e-wall page, or closes the activity on the first one.
 */
public class ActionBarListener extends EWallActionBar.ActionBarItem implements View.OnClickListener {
	private final Activity activity;

	public ActionBarListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected View createView(EWallActionBar bar) {
		ImageButton back = new ImageButton(activity);
		back.setImageResource(android.R.drawable.ic_menu_revert);
		back.setOnClickListener(this);
		return back;
	}

	@Override
	public void onClick(View v) {
		if (!FragmentRouter.getInstance().popBackStack()) {
			activity.finish();
		}
	}
}
