/*
 * Starts SsoHandler authorization from the login screen. It hides the keyboard, creates a handler
 * with a fixed app id, stores it on the activity, and authorizes with "all" and the activity's
 * LoginListener.
 */
package analytics;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavivik.loginmodule.BaseLoginActivity;

/**
 * Handles third party login.
 */
public class ThirdPartyLoginListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    public ThirdPartyLoginListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Each click replaces any earlier handler held in the activity's ssoHandler field.
        activity.ssoHandler = SsoHandler.create("YOUR_APP_ID", activity);
        activity.ssoHandler.authorize(activity, "all", activity.new LoginListener());
    }
}
