/*
 * Long-press handler for a book cover that shows or hides the delete button, but only when the
 * database status is 1. It creates the owner's database helper on first use and always returns
 * true, which consumes the long press.
 */
package analytics;

import android.view.View;

class BookViewLongClickListener
    implements View.OnLongClickListener {
    final BookView owner;
    BookViewLongClickListener(
        BookView owner
    ) {
        this.owner = owner;
    }
    @Override
	public boolean onLongClick(View v) {
        if (owner.bookManager == null) {
            owner.bookManager = new BookDbHelper(
                owner.getContext()
            );
        }
        owner.status = owner.bookManager
            .getBookStatus(owner.getContext(), owner.bookId);
        if (owner.status != 1) {
            return true;
        } else {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE.
            if (owner.deleteButton.getVisibility() == 0) {
                owner.deleteButton.setVisibility(4);
            } else {
                owner.deleteButton.setVisibility(0);
            }
            return true;
        }
	}
}
