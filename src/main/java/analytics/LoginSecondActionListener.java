/*
 * On click, finishes the login activity through finishWithResult, the same action
 * LoginActionListener performs.
 */
package analytics;

import android.view.View;

import com.quavivik.loginmodule.BaseLoginActivity;

public class LoginSecondActionListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    public LoginSecondActionListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
