/*
 * Dismisses the dialog whose button was pressed; nothing else is done with the VersionCheckTask it
 * was built with.
 */
package analytics;

import android.content.DialogInterface;

import com.hj.cet4.ui.MainActivity;

public class UpdateDismissListener implements DialogInterface.OnClickListener {
    final MainActivity.VersionCheckTask parent;

    public UpdateDismissListener(MainActivity.VersionCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
