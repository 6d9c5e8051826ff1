/*
 * Closes RegisterActivity when the attached view is clicked, which returns any result already set,
 * such as the one RegisterWebViewClient sets.
 */
package analytics;

import android.view.View;

import com.hj.cet4.ui.RegisterActivity;

public class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity mActivity;

    public RegisterCloseListener(RegisterActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
