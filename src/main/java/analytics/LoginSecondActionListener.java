package analytics;

import android.view.View;

import com.hj.cet4.ui.LoginActivity;

public class LoginSecondActionListener implements View.OnClickListener {
    final LoginActivity activity;

    public LoginSecondActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
