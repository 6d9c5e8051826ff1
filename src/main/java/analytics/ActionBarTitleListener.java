/*
 * Click listener that turns a quick double click on the action bar title into onTitleClick, using
 * a per-activity last-action time kept through static AbsActionBarActivity accessors.
 */
package analytics;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavivik.framework.app.AbsActionBarActivity;

public class ActionBarTitleListener implements OnClickListener{
    final AbsActionBarActivity activity;
    public ActionBarTitleListener(AbsActionBarActivity activity) {
        this.activity =activity;
        
    }
    @Override
    public void onClick(View v) {
        // a second click within one second counts as a title click
        if (System.currentTimeMillis() - AbsActionBarActivity.getLastActionTime(activity) > 1000L) {
            // A first click, or one after more than 1000 ms, only records the time; for example,
            // clicks at 0 and 600 ms fire onTitleClick.
            AbsActionBarActivity.setLastActionTime(activity, System.currentTimeMillis());
        } else {
            activity.onTitleClick();
        }
    }

}
