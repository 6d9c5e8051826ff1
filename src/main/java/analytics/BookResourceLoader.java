/*
 * Unpacks a downloaded book archive on a background thread and reports to the book's view through
 * LoaderHandler. The constructor posts an init message and creates a ResourceUnzipThread, start()
 * runs it, and the thread posts progress and done messages. Handling done records the book's
 * status through prepareBook.
 */
package analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import java.io.File;

public class BookResourceLoader {

    /**
     * ResourceUnzipThread divides the archive length by this to estimate the unpacked size for the
     * progress maximum.
     */
    float zipRatio = 0.87f;
    private static final int MSG_INIT = 0;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_DONE = 2;

    public Handler handler;
    BookView book;
    Context context;

    private Thread unzipThread;
    SeekBar progressBar;

    public BookResourceLoader(File bookFile, BookView book, Context context)
    {
        this.handler = new LoaderHandler(this);

        if (null != book)
        {
            this.progressBar = book.getDownloadSeekBar();
            this.book = book;
        }
        this.context = context;

        Message init = new Message();
        init.what = MSG_INIT;
        this.handler.sendMessage(init);

        unzipThread = new ResourceUnzipThread(this, bookFile);

    }

    protected void prepareBook(BookView book, Context ctx)
    {
        BookDbHelper db = new BookDbHelper(ctx);
        db.updateBookStatus(ctx, book.getBookId(), 1); // db operation
    }

    public void start()
    {
        this.unzipThread.start();
    }
}
