package analytics;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Applies BookResourceLoader's messages on the thread whose looper it was created on. Message 0
 * shows and resets the progress bar, and 1 sets the bar to arg1. Message 2 hides the bar, marks
 * the book ready, records its status via prepareBook and shows the stored background image.
 */
class LoaderHandler extends Handler {
    final BookResourceLoader owner;


    LoaderHandler(BookResourceLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The progress bar is null when the loader was built without a book, so every branch
            // checks it before use.
            case 0: // init
                if (null != owner.progressBar) {
                    owner.progressBar.setVisibility(View.VISIBLE);
                    owner.progressBar.setProgress(0);
                }
                break;
            case 1: // progress
                if (null != owner.progressBar) {
                    owner.progressBar.setProgress(msg.arg1);
                }
                break;
            // Without a book, done changes nothing on screen, though a database helper is still
            // created.
            case 2: // done

                BookDbHelper db = new BookDbHelper(owner.context);
                if (null != owner.book) {
                    if (null != owner.progressBar) {
                        owner.progressBar.setVisibility(View.INVISIBLE);
                    }
                    owner.book.setMode(BookView.DownloadMode.ready);
                    owner.prepareBook(owner.book, owner.context);

                    // Reads the book's background from the database by its id, and hides the
                    // download button because the book is now unpacked.
                    Bitmap background = db.getBookBackground(owner.book.getBookId(), owner.context);
                    owner.book.getBookImageView().setImageBitmap(background);
                    owner.book.getDownloadButton().setVisibility(View.INVISIBLE);
                }

                break;
        }
    }
}
