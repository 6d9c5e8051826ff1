/*
 * Keeps the content screen's tabs in step with its ViewPager: each selected page is marked, stored
 * as the current index, and the tabs are redrawn. Scroll offsets and scroll-state changes are
 * ignored.
 */
package analytics;

import android.support.v4.view.ViewPager;

import com.hj.cet4.ui.ContentActivity;

public class PageChangeListener
    implements ViewPager.OnPageChangeListener {
    final ContentActivity activity;
    public PageChangeListener(
        ContentActivity activity
    ) {
        this.activity = activity;
    }
    @Override
    public void onPageSelected(int position) {
        ContentActivity.selectPage(activity, position);
        ContentActivity.setCurrentIndex(activity, position);
        ContentActivity.refreshTabs(activity);
    }
    @Override
    public void onPageScrolled(
        int arg0,
        float arg1,
        int arg2) {}
    @Override
    public void onPageScrollStateChanged(int arg0) {}
}
