package analytics;

import android.view.KeyEvent;
import android.view.View;

import com.hj.cet4.ui.LoginActivity;

/**
 * enter key press shift focus to password
 */
public class LoginEnterFocusListener implements View.OnKeyListener {
    final LoginActivity activity;

    public LoginEnterFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP)
            LoginActivity.getPasswordInput(activity).requestFocus();

        return false;
    }
}
