/*
 * Click handler that moves the given content screen to section 0 on every click, whichever view
 * was tapped.
 */
package analytics;

import android.view.View;

import com.hj.cet4.ui.ContentActivity;

public class ContentTabClickListener
    implements View.OnClickListener {
    final ContentActivity activity;
    public ContentTabClickListener(
        ContentActivity activity
    ) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ContentActivity.setCurrentSection(activity, 0);
    }
}
