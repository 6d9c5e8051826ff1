/*
 * Watches touches on a view without handling them. onTouch returns false, so each event goes on to
 * the view's own touch and click handling.
 */
package analytics;

import android.view.MotionEvent;
import android.view.View;

import com.hj.cet4.ui.MainActivity;

/**
 * touch listener that never consumes the event
 */
public class NoopTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    public NoopTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
