package analytics;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.hj.cet4.ui.LoginActivity;

/**
 * Handles login submit event.
 */
public class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    public LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "没有连接网络", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!LoginActivity.isInputValid(activity)) {
            Toast.makeText(activity, LoginActivity.getErrorMessage(activity), Toast.LENGTH_SHORT).show();
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        activity.new LoginTask().execute(LoginActivity.getUsername(activity), LoginActivity.getPassword(activity));
        UserPrefs.saveLogin(LoginActivity.getHistoryList(activity), LoginActivity.getUsername(activity), activity);
    }
}
