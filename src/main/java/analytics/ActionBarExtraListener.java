/*
 * Click listener that calls the held activity's onBackPressed on each click, so its view behaves
 * like the system back action.
 */
package analytics;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavivik.framework.app.AbsActionBarActivity;

public class ActionBarExtraListener implements OnClickListener{
    final AbsActionBarActivity activity;
    public ActionBarExtraListener(AbsActionBarActivity activity) {
        this.activity =activity;
        
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
