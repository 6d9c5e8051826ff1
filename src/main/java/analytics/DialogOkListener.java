/*
 * Handles the confirm button of the splash action dialog. It dismisses the dialog, runs the ad's
 * action through SplashManager with the view's Activity context, resumes the countdown from the
 * remaining time, and then reports an accepted choice.
 */
package analytics;

import android.app.Activity;
import android.view.View;

final class DialogOkListener implements View.OnClickListener {

    final SplashView owner;

    final CustomDialog dialog;

    DialogOkListener(SplashView owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SplashManager.getInstance().performAction((Activity) owner.getContext(), owner.adInfo);
        //restart timer
        owner.startTimer(owner.remainingMillis);
        owner.reportChoice(true);
    }
}
