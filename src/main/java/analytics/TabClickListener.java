/*
 * Click handler bound to one fixed tab index: it marks that page, stores the index as current,
 * then moves the ViewPager.
 */
package analytics;

import android.view.View;

import com.hj.cet4.ui.ContentActivity;

public class TabClickListener
    implements View.OnClickListener {
    final ContentActivity activity;
    final int tabIndex;
    public TabClickListener(
        ContentActivity activity,
        int tabIndex
    ) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }
    @Override
    public void onClick(View v) {
        ContentActivity.selectPage(activity, tabIndex);
        ContentActivity.setCurrentIndex(activity, tabIndex);
        // Reads the index back through getCurrentIndex rather than using tabIndex, so it depends
        // on setCurrentIndex having just run.
        ContentActivity.getViewPager(activity)
            .setCurrentItem(ContentActivity.getCurrentIndex(activity));
    }
}
