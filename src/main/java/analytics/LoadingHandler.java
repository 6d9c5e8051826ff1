/*
 * Handles messages sent to LoadingActivity's handler. A message whose what is 1 sends the app
 * onward: to the guide on a first open when checkSpreadLoad passes, and to the main screen
 * otherwise.
 */
package analytics;

import android.os.Handler;
import android.os.Message;

import com.hj.cet4.ui.LoadingActivity;

/**
 * handler of main loading activity
 */
public class LoadingHandler extends Handler {
    final LoadingActivity activity;

    public LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // This is the same decision LoadingBiCallback.reset makes.
                if (!LoadingActivity.isFirstOpen(activity)) {
                    LoadingActivity.goToMainFrom(activity);
                } else if (LoadingActivity.checkSpreadLoad(activity)) {
                    LoadingActivity.goToGuideFrom(activity);
                } else {
                    LoadingActivity.goToMainFrom(activity);
                }
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
