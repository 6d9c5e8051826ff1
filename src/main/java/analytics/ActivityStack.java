/*
 * Process-wide singleton that keeps activities in start order as weak references, so tracked
 * activities can still be garbage collected. Callers push an activity when it starts and pop it
 * when it is destroyed, and getTopActivity reads the newest entry.
 */
package analytics;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityStack {
   private static final String TAG = ActivityStack.class.getSimpleName();
   private static ActivityStack INSTANCE = new ActivityStack();
   private Stack<WeakReference<Activity>> activities = new Stack<WeakReference<Activity>>();

   public static ActivityStack getInstance() {
       return INSTANCE;
   }

   private ActivityStack() {
   }

   public Activity getTopActivity() {
      
       AppLogger.debug(TAG, "mActivityStartList = " );
       if (activities.isEmpty()) {
           return null;
       }
       // Can still return null when the top activity has been garbage collected.
       return activities.peek().get();
   }

   public void pushActivity(Activity activity) {
       AppLogger.debug(TAG, "onStartActivity = " );
       activities.push(new WeakReference<Activity>(activity));
   }

   public void popActivity(Activity activity) {
       AppLogger.debug(TAG, "onDestoryActivity = " );
       // Scans from the top and removes only the newest matching entry, so an activity pushed
       // twice needs two pops, and an untracked one leaves the stack as it was.
       for (int i = activities.size() - 1; i >= 0; i--) {
           if (activities.get(i).get() == activity) {
               activities.remove(i);
               break;
           }
       }
       
   }
}
