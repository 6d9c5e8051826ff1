package analytics;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hj.cet4.ui.LoginActivity;

/**
 * input change listener for username.
 */
public class UsernameWatcher implements TextWatcher {
    final LoginActivity activity;

    public UsernameWatcher(LoginActivity activity) {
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
        if (s.length() == 0) {
            LoginActivity.getClearButton(activity).setVisibility(View.GONE);
        } else {
            LoginActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        }
    }

}
