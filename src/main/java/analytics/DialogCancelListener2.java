/*
 * Handles the cancel button of the splash action dialog. It dismisses the dialog, resumes the
 * SplashView countdown from the last recorded remaining time, and reports a declined choice.
 */
package analytics;

import android.view.View;

final class DialogCancelListener2 implements View.OnClickListener {

    final SplashView owner;

    final CustomDialog dialog;

    DialogCancelListener2(SplashView owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        //restart timer
        owner.startTimer(owner.remainingMillis);
        owner.reportChoice(false);
    }

}
