/*
 * Opens an ad-wall activity, named only by a class string, when a view in MainActivity is clicked.
 */
package analytics;

import android.content.Intent;
import android.view.View;

import com.hj.cet4.ui.MainActivity;

/**
 * listener for click ad wall
 */
public class AdWallClickListener implements View.OnClickListener {
    final MainActivity activity;

    public AdWallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the target if it is already on top of the task, so a repeat click does
        // not stack a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClassName(MainActivity.getContext(activity), "com.hj.adwall.ADWallActivity");
        MainActivity.getContext(activity).startActivity(intent);
    }
}
