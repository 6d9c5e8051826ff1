/*
 * When the attached view is clicked, calls finishWithResult, leaving the choice of result to the
 * login activity.
 */
package analytics;

import android.view.View;

import com.quavivik.loginmodule.BaseLoginActivity;

public class LoginActionListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    public LoginActionListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
