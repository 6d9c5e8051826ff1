/*
 * On click, logs a "BBSEnter" event through MobclickAgent and then opens BBSActivity, passing the
 * bbsUrl and bbsUa given at construction as extras.
 */
package analytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.cet4.ui.BBSActivity;
import com.hj.cet4.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class BbsEnterListener implements View.OnClickListener {
    final MainActivity activity;
    final String bbsUrl;
    final String bbsUa;

    public BbsEnterListener(MainActivity activity, String bbsUrl, String bbsUa) {
        this.activity = activity;
        this.bbsUrl = bbsUrl;
        this.bbsUa = bbsUa;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "BBSEnter");
        Intent intent = new Intent();
        intent.setClass(activity, BBSActivity.class);
        Bundle bundle = new Bundle();
        // The extras are matched by these exact string keys, so renaming a key here breaks the
        // handoff unless whatever reads the extras changes too.
        bundle.putString("HJ_BBS_URL", bbsUrl);
        bundle.putString("HJ_BBS_UA", bbsUa);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
