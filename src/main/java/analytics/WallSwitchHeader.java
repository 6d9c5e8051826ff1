package analytics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The action bar's wall-switch item: a view made by the page showing the current wall's name.
 */
public class WallSwitchHeader extends EWallActionBar.ActionBarItem {
	private final Activity activity;
	private final View view;
	private String text;

	public WallSwitchHeader(Activity activity, View view, String text) {
		this.activity = activity;
		this.view = view;
		this.text = text;
	}

	@Override
	protected View createView(EWallActionBar bar) {
		showText();
		return view;
	}

	public void setText(String text) {
		this.text = text;
		showText();
	}

	private void showText() {
		TextView label = findText(view);
		if (label != null && text != null) {
			label.setText(text);
		}
	}

	private static TextView findText(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
