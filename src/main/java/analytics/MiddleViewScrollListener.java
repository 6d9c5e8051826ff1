/*
 * Tracks whether the middle view has scrolled away from its top and refreshes the bottom bar's TOP
 * tab each time that state flips. The fragment's page state serves as the flag: a positive value
 * means scrolled, and zero or less means at the top. Only a change across that boundary stores the
 * new offset and triggers a refresh.
 */
package analytics;

import com.taobao.munion.ewall2.Ewall2MiddleViewFragment;

public class MiddleViewScrollListener implements MiddleBarHost.TopVisibilityListener {

    final Ewall2MiddleViewFragment fragment;

    public MiddleViewScrollListener(Ewall2MiddleViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int top, int offset) {
        // A detached fragment has no activity to resolve the drawable from, so scroll events are
        // ignored until it is attached.
        if (!fragment.isAdded()) {
            return;
        }
        if (offset > 0) {
            // While already scrolled, further positive offsets do nothing; for example, offsets 10
            // and then 20 refresh only once.
            if (Ewall2MiddleViewFragment.getPageState(fragment) > 0) {
                return;
            }
            // The offset itself is stored, so the state stays positive until an offset of zero or
            // less arrives.
            Ewall2MiddleViewFragment.setPageState(fragment, offset);
            // refreshIndicator looks the spec up by its tag, so a TOP tab must already have been
            // added to the bar.
            fragment.bottomBar
                    .refreshIndicator(
                            new TabWidget.TabSpec("TOP", 4)
                                    .setLabelAndIcon(
                                            "回顶部",
                                            fragment.getResources().getDrawable(
                                                    com.umeng.common.ufp.c.a(fragment.getActivity()).d("munion_bottombar_top"))));

        } else {
            // The state already shows the top, so there is nothing to change.
            if (Ewall2MiddleViewFragment.getPageState(fragment) <= 0) {
                return;
            }
            // Storing the offset of zero or less marks the view as back at its top.
            Ewall2MiddleViewFragment.setPageState(fragment, offset);
            fragment.bottomBar
                    .refreshIndicator(
                            new TabWidget.TabSpec("TOP", 4)
                                    .setLabelAndIcon(
                                            "回顶部",
                                            fragment.getResources().getDrawable(
                                                    com.umeng.common.ufp.c.a(fragment.getActivity()).d("munion_bottombar_top"))));
        }
    }
}
