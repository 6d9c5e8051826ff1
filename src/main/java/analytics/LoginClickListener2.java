/*
 * Starts SinaSsoHandler authorization from the login screen. It hides the keyboard, stores a new
 * AuthToken on the activity, then hands control to the handler along with the activity's
 * AuthCallback.
 */
package analytics;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavivik.loginmodule.BaseLoginActivity;

/**
 * starts authorization through {@link SinaSsoHandler}.
 */
public class LoginClickListener2 implements View.OnClickListener {
    final BaseLoginActivity activity;

    public LoginClickListener2(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
        // there is a window token to use.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        BaseLoginActivity.setAuthToken(activity, AuthToken.of("YOUR_APP_KEY", "http://www.vendor.example"));
        // Runs after setAuthToken so the handler is built from the token just stored. It is kept
        // in the activity's activityResultHandler field.
        activity.activityResultHandler = new SinaSsoHandler(activity, BaseLoginActivity.getAuthToken(activity));
        activity.activityResultHandler.authorize(activity.new AuthCallback());
    }
}
