/*
 * Empties the password field of a BaseLoginActivity when the attached view is clicked.
 */
package analytics;

import android.view.View;

import com.quavivik.loginmodule.BaseLoginActivity;

/**
 * Clears password input.
 */
public class ClearUsernameListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    public ClearUsernameListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Setting empty text runs the field's TextWatchers with a length of zero.
        BaseLoginActivity.getPasswordInput(activity).setText("");
    }
}
