/*
 * Drives the countdown shown on the fragment's dynamic-code button. Each message with code 10003
 * disables the button and relabels it, then either reposts itself one second later or, once the
 * count is no longer positive, resets the count to 91 and restores the button. SendCodeCallback2
 * posts the first message and sets the count to 1 to end a run early.
 */
package analytics;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterByPhoneFragment;

public class CountdownHandler extends Handler {

	final RegisterByPhoneFragment fragment;

	public CountdownHandler(RegisterByPhoneFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 10003:
			RegisterByPhoneFragment.decrementCountdown(fragment);
			// setPadding follows each background change because a new background drawable can
			// replace the view's padding.
			RegisterByPhoneFragment.getDynamicCodeButton(fragment)
					.setBackgroundResource(R.drawable.btn_white_bg_normal);
			RegisterByPhoneFragment.getDynamicCodeButton(fragment).setTextColor(
					Color.BLACK);
			RegisterByPhoneFragment.getDynamicCodeButton(fragment).setPadding(20, 2, 20,
					2);
			RegisterByPhoneFragment.getDynamicCodeButton(fragment).setEnabled(false);
			RegisterByPhoneFragment.getDynamicCodeButton(fragment).setText(
					RegisterByPhoneFragment.getCountdown(fragment) + "秒后重新获取");

			Message msg = RegisterByPhoneFragment.getHandler(fragment)
					.obtainMessage(10003);
			// Example: if the count reads 0 after decrementCountdown, the label shows 0, the else
			// branch resets the count to 91 and re-enables the button, and no further message is
			// sent.
			if (RegisterByPhoneFragment.getCountdown(fragment) > 0) {
				RegisterByPhoneFragment.getHandler(fragment).sendMessageDelayed(msg,
						1000);
			} else {
				RegisterByPhoneFragment.setCountdown(fragment,
						91);
				RegisterByPhoneFragment.getDynamicCodeButton(fragment)
						.setBackgroundResource(R.drawable.combin_btn_blue);
				RegisterByPhoneFragment.getDynamicCodeButton(fragment).setPadding(20,
						2, 20, 2);
				RegisterByPhoneFragment.getDynamicCodeButton(fragment).setTextColor(
						Color.WHITE);
				RegisterByPhoneFragment.getDynamicCodeButton(fragment).setEnabled(true);
				RegisterByPhoneFragment.getDynamicCodeButton(fragment).setText("获取动态码");
			}
			break;
		default:

			break;
		}
		super.handleMessage(message);
	}
}
