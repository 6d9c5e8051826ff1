package analytics;

import android.view.View;

import com.hj.cet4.ui.LoginActivity;

/**
 * Clears username input.
 */
public class ClearPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    public ClearPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        LoginActivity.getUsernameInput(activity).setText("");
    }
}
