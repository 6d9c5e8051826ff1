/*
 * Empties the username field of a BaseLoginActivity when the attached view is clicked.
 */
package analytics;

import android.view.View;

import com.quavivik.loginmodule.BaseLoginActivity;

/**
 * Clears username input.
 */
public class ClearPasswordListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    public ClearPasswordListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Setting empty text runs the field's TextWatchers with a length of zero.
        BaseLoginActivity.getUsernameInput(activity).setText("");
    }
}
