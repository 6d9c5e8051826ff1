/*
 * Opens RegisterActivity for a result from the login screen. When the device is offline, it only
 * shows a toast.
 */
package analytics;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavivik.loginmodule.BaseLoginActivity;
import com.hj.cet4.ui.RegisterActivity;

/**
 * Handles login register event.
 */
public class OpenRegisterListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    public OpenRegisterListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "没有连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, RegisterActivity.class);
        // Uses request code 1. RegisterWebViewClient sets result code 1 with a userName extra when
        // a success page starts loading.
        activity.startActivityForResult(intent, 1);
    }
}
