/*
 * Countdown behind SplashView's splash timeout. Each tick stores the time left in the view so a
 * paused countdown can restart from it. Finishing disables ad taps and calls the listener's reset
 * at most once.
 */
package analytics;

import android.os.CountDownTimer;

final class SplashTimer extends CountDownTimer {

    final SplashView owner;

    SplashTimer(SplashView owner, long millisFuture, long countDownInterval) {
        super(millisFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.remainingMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        owner.setClickable(false);
        // The lock and the skipped flag are shared with the skip button, so only the first of
        // timeout or skip calls reset.
        synchronized (owner.lock) {
            if (!owner.skipped) {
                owner.skipped = true;
                if (owner.listener != null) {
                    owner.listener.reset();
                }
            }
        }
    }

}
