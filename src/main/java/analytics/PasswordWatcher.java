/*
 * Shows the login activity's clear-password button only while the watched text is non-empty, and
 * rechecks after every edit.
 */
package analytics;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quavivik.loginmodule.BaseLoginActivity;

/**
 * input change listener for password.
 */
public class PasswordWatcher implements TextWatcher {
    final BaseLoginActivity activity;

    public PasswordWatcher(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        // unused
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // unused
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE, rather than INVISIBLE, also frees the button's layout space. Clearing the field
        // lands here with length 0.
        if (s.length() == 0) {
            BaseLoginActivity.getClearPwdButton(activity).setVisibility(View.GONE);
        } else {
            BaseLoginActivity.getClearPwdButton(activity).setVisibility(View.VISIBLE);
        }
    }

}
