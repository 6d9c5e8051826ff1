/*
 * Submits the login form on click. If there is no network or the input is invalid, it shows a
 * toast and stops. Otherwise it hides the keyboard, calls login with the entered credentials and
 * records the username for autocomplete.
 */
package analytics;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.quavivik.loginmodule.BaseLoginActivity;

/**
 * Handles login submit event.
 */
public class LoginSubmitListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    public LoginSubmitListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so an offline user sees the network toast even when the
        // form is also invalid.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "没有连接网络", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!BaseLoginActivity.isInputValid(activity)) {
            Toast.makeText(activity, BaseLoginActivity.getErrorMessage(activity), Toast.LENGTH_SHORT).show();
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        activity.login(BaseLoginActivity.getUsername(activity), BaseLoginActivity.getPassword(activity));
        // Runs right after login is called, without checking its outcome, and adds the username to
        // the history list.
        UserPrefs.addAutoCompLogin(BaseLoginActivity.getHistoryList(activity), BaseLoginActivity.getUsername(activity), activity);
    }
}
