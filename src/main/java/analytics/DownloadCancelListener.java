/*
 * Negative button of the download size dialog: it hides the owner's progress bar and closes the
 * dialog without touching the binder or the mode.
 */
package analytics;

import android.content.DialogInterface;
import android.view.View;

class DownloadCancelListener
    implements DialogInterface.OnClickListener {
    final BookView owner;
    DownloadCancelListener(
        BookView owner
    ) {
        this.owner = owner;
    }
    @Override
	public void onClick(
        DialogInterface dialog,
        int which) {
        owner.downloadSeekBar.setVisibility(View.INVISIBLE);
        dialog.dismiss();
	}
}
