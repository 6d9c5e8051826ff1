/*
 * Clicks the login button when Enter is released on the view this listener watches.
 */
package analytics;

import android.view.KeyEvent;
import android.view.View;

import com.quavivik.loginmodule.BaseLoginActivity;

/**
 * enter key activates login button
 */
public class LoginEnterSubmitListener implements View.OnKeyListener {
    final BaseLoginActivity activity;

    public LoginEnterSubmitListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // performClick runs the login button's own click listener, so the same checks apply as for
        // a tap. Returning false below leaves the event unconsumed.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP)
            BaseLoginActivity.getLoginButton(activity).performClick();

        return false;
    }
}
