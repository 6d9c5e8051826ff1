/*
 * Shows the login activity's clear button only while the watched username text is non-empty, and
 * rechecks after every edit.
 */
package analytics;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quavivik.loginmodule.BaseLoginActivity;

/**
 * input change listener for username.
 */
public class UsernameWatcher implements TextWatcher {
    final BaseLoginActivity activity;

    public UsernameWatcher(BaseLoginActivity activity) {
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
        // GONE removes the button from the layout. For example, typing one character makes it
        // VISIBLE, and deleting that character hides it again.
        if (s.length() == 0) {
            BaseLoginActivity.getClearButton(activity).setVisibility(View.GONE);
        } else {
            BaseLoginActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        }
    }

}
