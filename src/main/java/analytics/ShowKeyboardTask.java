/*
 * Runs on a Timer to raise the soft keyboard for the login activity's username field, using the
 * InputMethodManager it was given.
 */
package analytics;

import android.view.inputmethod.InputMethodManager;

import com.quavivik.loginmodule.BaseLoginActivity;

import java.util.TimerTask;

/**
 * show keyboard timer task
 */
public class ShowKeyboardTask extends TimerTask {
    final BaseLoginActivity activity;
    final InputMethodManager inputManager;

    public ShowKeyboardTask(BaseLoginActivity activity, InputMethodManager inputManager) {
        this.activity = activity;
        this.inputManager = inputManager;
    }

    @Override
    public void run() {
        // Flag 0 requests the keyboard without the implicit or forced show options.
        inputManager.showSoftInput(BaseLoginActivity.getUsernameInput(activity), 0);
    }
}
