package analytics;

import com.hj.cet4.ui.LoadingActivity;

import java.util.TimerTask;

/**
 * clears the exit-pressed flag of the loading activity
 */
public class LoadingTimeoutTask extends TimerTask {
    final LoadingActivity activity;

    public LoadingTimeoutTask(LoadingActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the Timer thread; the held activity is not used here.
     */
    @Override
    public void run() {
        LoadingActivity.setExitPressed(false);
    }
}
