package analytics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hj.spread.R;

/**
 * A two-button message dialog (layout widget_dialog_alert_two: message, button1 = positive,
 * button2 = negative). Buttons whose text is not set stay hidden.
 */
public class CustomDialog extends Dialog {
	private final Activity activity;
	private String message;
	private String positiveText;
	private String negativeText;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	public CustomDialog(Activity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_dialog_alert_two);
		TextView messageView = (TextView) findViewById(R.id.message);
		messageView.setText(message);
		bindButton((Button) findViewById(R.id.button1), positiveText, positiveListener);
		bindButton((Button) findViewById(R.id.button2), negativeText, negativeListener);
	}

	private void bindButton(Button button, String text, View.OnClickListener listener) {
		if (TextUtils.isEmpty(text)) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setMessage(String message) {
		this.message = message;
		TextView messageView = (TextView) findViewById(R.id.message);
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
	}

	@Override
	public void show() {
		if (activity.isFinishing()) {
			return;
		}
		super.show();
	}
}
