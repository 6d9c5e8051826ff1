package analytics;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hj.cet4.ui.LoginActivity;

/**
 * starts authorization through {@link SinaSsoHandler}.
 */
public class LoginClickListener2 implements View.OnClickListener {
    final LoginActivity activity;

    public LoginClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        LoginActivity.setAuthToken(activity, AuthToken.of("YOUR_APP_KEY", "http://www.vendor.example"));
        activity.activityResultHandler = new SinaSsoHandler(activity, LoginActivity.getAuthToken(activity));
        activity.activityResultHandler.authorize(activity.new AuthListener());
    }
}
