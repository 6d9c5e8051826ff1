/*
 * Dialog button handler that does nothing beyond the dismissal AlertDialog performs for its
 * buttons.
 */
package analytics;

import android.content.DialogInterface;

class NoOpDialogListener
    implements DialogInterface.OnClickListener {
    final BookView owner;
    NoOpDialogListener(
        BookView owner
    ) {
        this.owner = owner;
    }
    @Override
	public void onClick(
        DialogInterface dialog,
        int which) {
	}
}
