package analytics;

import com.hj.cet4.ui.MainActivity;

import java.util.TimerTask;

/**
 * clears the back-pressed flag of the main activity
 */
public class MainTimeoutTask extends TimerTask {
    final MainActivity activity;

    public MainTimeoutTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the Timer thread, not the UI thread; the held activity is not used.
     */
    @Override
    public void run() {
        MainActivity.setBackPressed(false);
    }
}
