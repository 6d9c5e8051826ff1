package analytics;

import android.view.KeyEvent;
import android.view.View;

import com.hj.cet4.ui.LoginActivity;

/**
 * enter key activates login button
 */
public class LoginEnterSubmitListener implements View.OnKeyListener {
    final LoginActivity activity;

    public LoginEnterSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP)
            LoginActivity.getLoginButton(activity).performClick();

        return false;
    }
}
