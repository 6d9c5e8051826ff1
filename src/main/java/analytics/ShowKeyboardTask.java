package analytics;

import android.view.inputmethod.InputMethodManager;

import com.hj.cet4.ui.LoginActivity;

import java.util.TimerTask;

/**
 * show keyboard timer task
 */
public class ShowKeyboardTask extends TimerTask {
    final LoginActivity activity;
    final InputMethodManager inputManager;

    public ShowKeyboardTask(LoginActivity activity, InputMethodManager inputManager) {
        this.activity = activity;
        this.inputManager = inputManager;
    }

    @Override
    public void run() {
        inputManager.showSoftInput(LoginActivity.getUsernameInput(activity), 0);
    }
}
