package analytics;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.LoginFindPasswordByPhoneActivity;

public class FindPasswordHandler extends Handler {

	final LoginFindPasswordByPhoneActivity activity;

	public FindPasswordHandler(LoginFindPasswordByPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 10003:
			LoginFindPasswordByPhoneActivity.decrementCountdown(activity);
			LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity)
					.setBackgroundResource(R.drawable.btn_white_bg_normal);
			LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity).setTextColor(
					Color.BLACK);
			LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity).setPadding(20, 2, 20,
					2);
			LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity).setEnabled(false);
			LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity).setText(
					LoginFindPasswordByPhoneActivity.getCountdown(activity) + "秒后重新获取");

			Message msg = LoginFindPasswordByPhoneActivity.getHandler(activity)
					.obtainMessage(10003);
			if (LoginFindPasswordByPhoneActivity.getCountdown(activity) > 0) {
				LoginFindPasswordByPhoneActivity.getHandler(activity).sendMessageDelayed(msg,
						1000);
			} else {
				LoginFindPasswordByPhoneActivity.setCountdown(activity,
						91);
				LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity)
						.setBackgroundResource(R.drawable.combin_btn_blue);
				LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity).setPadding(20,
						2, 20, 2);
				LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity).setTextColor(
						Color.WHITE);
				LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity).setEnabled(true);
				LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity).setText("获取动态码");
			}
			break;
		default:

			break;
		}
		super.handleMessage(message);
	}
}
