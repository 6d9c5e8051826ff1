package analytics;

import com.hj.cet4.ui.LoadingActivity;

/**
 * reports the first-open state of the loading activity
 */
public class LoadingReadyCheck implements ReadyCheck {
    final LoadingActivity activity;

    public LoadingReadyCheck(LoadingActivity activity) {
        this.activity = activity;
    }

    /**
     * Ready means first open; a returning launch reports not ready.
     */
    @Override
    public boolean isReady() {
        return LoadingActivity.isFirstOpen(activity);
    }
}
