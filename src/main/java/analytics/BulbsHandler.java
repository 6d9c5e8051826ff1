/*
 * Shows the activity's share button whenever it receives any message, ignoring the message's what,
 * arg and obj contents.
 */
package analytics;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavivik.bulbs.SmallBulbsActivity;

/**
 * 收到消息后显示分享按钮
 */

public class BulbsHandler extends Handler {
    final SmallBulbsActivity activity;
    public BulbsHandler(SmallBulbsActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // Runs on the looper the Handler was bound to; the implicit no-argument super constructor
        // binds to the creating thread's looper, so create it on the UI thread for this view
        // change.
        SmallBulbsActivity.getShareButton(activity).setVisibility(View.VISIBLE);
    }
}
