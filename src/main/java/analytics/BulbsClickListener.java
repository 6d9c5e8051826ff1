/*
 * Routes clicks on the Bulbs screen's views, matched by view id, to a page reload, a share or
 * closing the screen, always acting on the activity given at construction.
 */
package analytics;

import android.view.View;

import com.quavivik.bulbs.R;
import com.quavivik.bulbs.SmallBulbsActivity;

/**
 * Bulbs按钮监听器
 */
public class BulbsClickListener implements View.OnClickListener{
    final SmallBulbsActivity activity;
    public BulbsClickListener(SmallBulbsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Both the bt_refresh and refresh ids lead to the same static reload of this activity's
        // page.
        if(v.getId() == R.id.bt_refresh){
            SmallBulbsActivity.reload(activity);
        }

        if(v.getId() == R.id.bt_share){
            // Sharing is skipped when the activity has no session manager. The manager is fetched
            // again for the call, so it must still be set at that moment. The url, title, content
            // and image are read from the activity at click time.
            if(SmallBulbsActivity.getSessionManager(activity) != null){
                SmallBulbsActivity.getSessionManager(activity).onShare(SmallBulbsActivity.getShareUrl(activity)
                        , SmallBulbsActivity.getShareTitle(activity)
                        , SmallBulbsActivity.getShareContent(activity)
                        , SmallBulbsActivity.getShareImage(activity)
                        , activity);
            }

        }

        //刷新
        if(v.getId() == R.id.refresh){
            SmallBulbsActivity.reload(activity);
        }

        // The header back button finishes the activity, without consulting the web view's history.
        if(v.getId() == R.id.header_left_back_ib){
            activity.finish();
        }
    }
}
