/*
 * Moves focus to the password field when Enter is released on the view this listener watches.
 */
package analytics;

import android.view.KeyEvent;
import android.view.View;

import com.quavivik.loginmodule.BaseLoginActivity;

/**
 * enter key press shift focus to password
 */
public class LoginEnterFocusListener implements View.OnKeyListener {
    final BaseLoginActivity activity;

    public LoginEnterFocusListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP)
            BaseLoginActivity.getPasswordInput(activity).requestFocus();

        // Returning false leaves the key event unconsumed, so the view's own handling still runs.
        // An Enter key-down passes through untouched.
        return false;
    }
}
