/*
 * Bounces the entry image when a message arrives, unless the image view is missing or the owning
 * activity is finishing. Any exception is swallowed.
 */
package analytics;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class AnimationHandler
extends Handler {
    
    public void handleMessage(Message msg) {
        
        try {
            if (bulbsView.giftView == null) {
                return;
            }
            if (bulbsView.context instanceof Activity) {
                Activity ac = (Activity)bulbsView.context;
                if (ac.isFinishing()) {
                    return;
                }
            }
            // Keyframes move the view up 40 px and back, up 25 px and hold, back to rest, then a
            // small 10 px and 5 px rebound; negative translationY moves it upward.
            float big = -40F;
            float mid = -25F;
            ObjectAnimator.ofFloat(bulbsView.giftView, "translationY", new float[]{
                    big, 0.0F, mid, mid, 0.0F, 0.0F, -10F, -5F, 0.0F
            }).setDuration(900L).start();
        } catch (Exception e) {
            return;
        }
    }

    final SmallBulbsView bulbsView;
    
    AnimationHandler(SmallBulbsView smallbulbsview) {
        super();
        bulbsView = smallbulbsview;
    }
}
