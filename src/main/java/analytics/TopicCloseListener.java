/*
 * Closes TopicActivity when the attached view is clicked.
 */
package analytics;

import android.view.View;

import com.hj.cet4.ui.TopicActivity;

public class TopicCloseListener implements View.OnClickListener {
    final TopicActivity activity;

    public TopicCloseListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
