package analytics;

import android.view.View;

import com.hj.cet4.ui.LoginActivity;

/**
 * Clears password input.
 */
public class ClearUsernameListener implements View.OnClickListener {
    final LoginActivity activity;

    public ClearUsernameListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        LoginActivity.getPasswordInput(activity).setText("");
    }
}
