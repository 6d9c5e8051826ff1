/*
 * Positive button of the download size dialog. It shows the owner's progress bar and toggles the
 * binder to start the transfer. Unless the mode is importing, the mode is first set to
 * downloading, so later cover taps reveal the pause button.
 */
package analytics;

import android.content.DialogInterface;
import android.view.View;

class DownloadConfirmListener
    implements DialogInterface.OnClickListener {
    final BookView owner;
    DownloadConfirmListener(
        BookView owner
    ) {
        this.owner = owner;
    }
    @Override
	public void onClick(
        DialogInterface dialog,
        int which
    ) {
        owner.showView(
            owner.getDownloadSeekBar()
        );
        // In importing mode the mode is kept, so cover taps keep showing the wait toast.
        if (owner.getMode() == BookView.DownloadMode.importing) {
            owner.binder.toggleDownload();
        } else {
            owner.mode = BookView.DownloadMode.downloading;
            owner.binder.toggleDownload();
        }
        owner.downloadSeekBar.setVisibility(View.VISIBLE);
        dialog.dismiss();
	}
}
