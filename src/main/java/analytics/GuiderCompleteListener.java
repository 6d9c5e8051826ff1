/*
 * When the guide view reports that it has closed, moves from GuiderActivity to the main screen
 * through GuiderActivity.openMainFrom.
 */
package analytics;

import com.hj.cet4.ui.GuiderActivity;
import com.hj.cet4.widget.GuideView;

/**
 * Handler for guide complete
 */
public class GuiderCompleteListener implements GuideView.GuideFinishListener {
    final GuiderActivity activity;

    public GuiderCompleteListener(GuiderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuideClosed(GuideView guideView) {
        GuiderActivity.openMainFrom(activity);
    }
}
