/*
 * Click handler that closes the given bind activity, whichever view was tapped.
 */
package analytics;

import android.view.View;

import com.hj.cet4.ui.BindActivity;

public class FinishClickListener implements View.OnClickListener {
    final BindActivity activity;
    public FinishClickListener(
        BindActivity activity
    ) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
