/*
 * Negative button of the delete confirmation: it only dismisses the dialog, leaving the book and
 * its buttons unchanged.
 */
package analytics;

import android.content.DialogInterface;

class DeleteCancelListener
    implements DialogInterface.OnClickListener {
    final BookView owner;
    DeleteCancelListener(
        BookView owner
    ) {
        this.owner = owner;
    }
    @Override
	public void onClick(
        DialogInterface dialog,
        int which
    ) {
        dialog.dismiss();
	}
}
