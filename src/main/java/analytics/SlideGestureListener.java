/*
 * Turns mostly horizontal scrolls on a MiddleBarHost into calls to TB_CALLBACK.slideToRight or
 * slideToLeft in the page. Every boolean callback returns false, so the host's touch handling goes
 * on.
 */
package analytics;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SlideGestureListener implements GestureDetector.OnGestureListener {
	final MiddleBarHost activity;

	SlideGestureListener(MiddleBarHost host) {
		activity = host;
	}
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        // distanceX is the movement since the previous scroll event, so the 40-pixel threshold
        // applies per event; a step of 50 on X and 10 on Y calls slideToRight.
        if (Math.abs(distanceY) < Math.abs(distanceX)) {
            if (distanceX > 40.0f) {
                activity.loadUrl("javascript:try{TB_CALLBACK.slideToRight();}catch(e){}");
            } else if (distanceX < -40.0f) {
                activity.loadUrl("javascript:try{TB_CALLBACK.slideToLeft();}catch(e){}");
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        Log.d("demo", "onFling ");
        return false;
    }

}
