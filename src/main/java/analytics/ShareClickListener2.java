/*
 * Dialog button handler for the share reminder. Whichever button it is attached to, a press calls
 * BaseActivity.shareTextFor for the task's activity with the localized shareTo string.
 */
package analytics;

import android.content.DialogInterface;

import com.hj.cet4.R;
import com.hj.cet4.ui.BaseActivity;

public class ShareClickListener2 implements DialogInterface.OnClickListener {
    final BaseActivity.ShareReminderTask owner;
    public ShareClickListener2(
        BaseActivity.ShareReminderTask owner
    ) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.shareTextFor(owner.activity, owner.activity.context.getResources().getString(R.string.shareTo));
    }
}
