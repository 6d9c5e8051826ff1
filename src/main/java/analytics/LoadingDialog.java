package analytics;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal "please wait" dialog: a spinner and a message. show() returns the dialog shown;
 * hideCurrent() dismisses the one shown last.
 */
public class LoadingDialog extends Dialog {
	private static LoadingDialog current;

	private final LinearLayout panel;

	private LoadingDialog(Activity activity, String message, LoadingStyle style) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setGravity(Gravity.CENTER_VERTICAL);
		panel.setPadding(30, 30, 30, 30);
		panel.addView(new ProgressBar(activity));
		TextView text = new TextView(activity);
		text.setText(message);
		text.setTextColor(Color.BLACK);
		text.setPadding(20, 0, 0, 0);
		panel.addView(text);
		setContentView(panel);
	}

	public static LoadingDialog show(Activity activity, String message, LoadingStyle style) {
		hideCurrent();
		LoadingDialog dialog = new LoadingDialog(activity, message, style);
		dialog.show();
		current = dialog;
		return dialog;
	}

	public LoadingDialog setConfig(LoadingConfig config) {
		panel.setBackgroundColor(config.getMaskColor());
		return this;
	}

	public static void hideCurrent() {
		if (current != null) {
			if (current.isShowing()) {
				current.dismiss();
			}
			current = null;
		}
	}
}
