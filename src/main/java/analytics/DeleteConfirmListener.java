/*
 * Positive button of the delete confirmation. DeleteBookTask is an inner class, so a fresh one is
 * created through the owning BookView and executed.
 */
package analytics;

import android.content.DialogInterface;

class DeleteConfirmListener
    implements DialogInterface.OnClickListener {
    final BookView owner;
    DeleteConfirmListener(
        BookView owner
    ) {
        this.owner = owner;
    }
    @Override
	public void onClick(
        DialogInterface dialog,
        int which) {
        BookView.DeleteBookTask deleteBookTask = owner.new DeleteBookTask();
        deleteBookTask.execute();
	}
}
