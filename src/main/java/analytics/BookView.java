/*
 * Shelf tile for one book, identified by bookId, that shows the cover and title and drives the
 * download, pause, delete and open actions. Taps go through onClick, which reads the book's status
 * and download URL from the database helper and then shows or hides the download, pause and delete
 * buttons according to the DownloadMode field. Downloads are started, resumed and paused through
 * the binder. Opening and deleting run as AsyncTasks whose background step touches the database
 * and files and whose last step updates the UI. The small listener classes in this package take
 * this view as owner and read or write its package-private fields directly.
 */
package analytics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.cet4.R;
import com.hj.cet4.fragment.ShelfFragmentSix;
import com.hj.cet4.ui.TopicActivity;

import java.io.File;

public class BookView extends LinearLayout implements View.OnClickListener {
    private RelativeLayout bookView;
    private ImageView bookImageView;
    private TextView bookTitleTextView;
    private Button downloadButton;
    private Button pauseButton;
    Button deleteButton;
    SeekBar downloadSeekBar;
    /** 内容编号 */
    int bookId;
    /**
     * Field initializers run after super(context, attrs), so getContext() already returns the
     * constructor's context here.
     */
    Context context = getContext();
    /**
     * Must be set through setmBinder before the pause, resume, download-confirm or delete paths
     * run, because each of them calls it directly.
     */
    DownloadBinder binder;
    /**
     * Activity that the login prompt uses to start LoginActivity for a result.
     */
    FragmentActivity parentActivity;
    /**
     * Current download state. It decides which button a cover tap reveals, and pause, resume,
     * download confirm and delete all change it.
     */
    DownloadMode mode;
    /**
     * Created lazily by every method that needs it, so it stays null until the first database
     * access.
     */
    BookDbHelper bookManager = null;
    private OnClearClickListener clearButtonListener;
    /**
     * Shared by OpenBookTask and DeleteBookTask: each creates a new dialog in its first step and
     * dismisses it in its last.
     */
    private ProgressDialog progressDialog;
    /**
     * Reference to this view that OpenBookTask and LoginPromptListener store in global AppConfig
     * fields.
     */
    BookView self;
    /**
     * Last status read from the database. 1 makes the cover open the book and allows the
     * long-press delete toggle; 0 leads to the download path.
     */
    int status;

    public static enum DownloadMode {
        ready, unready, importing, downloading, pause;
    }

    public interface OnClearClickListener {
        void onClearClick();
    }

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 如果继承自某些系统自带的subview，则需要传入this容器而非调用addview方法, 如LinearLayout
        // inflate方法实质上调用addview方法(addchild)
        inflate(context, R.layout.book_view, this);
        // bindViews must run before setListeners because the listeners are attached to the fields
        // it fills.
        bindViews();
        setListeners();
        self = this;
    }

    private void bindViews() {
        bookView = (RelativeLayout) findViewById(R.id.bookView);
        bookImageView = (ImageView) findViewById(R.id.imageViewBook);
        bookTitleTextView = (TextView) findViewById(R.id.tvBookTitle);
        downloadSeekBar = (SeekBar) findViewById(R.id.seekBarDownload);
        downloadButton = (Button) findViewById(R.id.buttonDownload);
        pauseButton = (Button) findViewById(R.id.buttonPause);
        deleteButton = (Button) findViewById(R.id.buttonDelete);
    }

    private void setListeners() {
        bookView.setOnClickListener(this);
        bookImageView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        bookImageView.setOnLongClickListener(new BookViewLongClickListener(this));
    }

    /**
     * True only when the helper's getBookNeedLogin returns 1 for this bookId; any other value
     * gives false.
     */
    protected boolean isBookDownloaded() {
        if (bookManager == null) {
            bookManager = new BookDbHelper(getContext());
        }
        if (1 == bookManager.getBookNeedLogin(this.context, bookId)) {
            return true;
        }
        return false;
    }

    public void deleteBook() {
        DeleteBookTask deleteTask = new DeleteBookTask();
        deleteTask.execute();
    }


    /**
     * Looks up the content file name for bookId, loads its table of contents, and stores it
     * through setBookData.
     */
    public void startDownload() {
        if (bookManager == null) {
            bookManager = new BookDbHelper(getContext());
        }
        String filename = bookManager.getContentName(bookId, this.context);
        setBookData(BookContents.loadBookContents(this.context, filename), bookId);
    }

    /**
     * Writes the contents to the database under the bookId parameter, which shadows the field; no
     * field of this view changes.
     */
    public void setBookData(BookContents Tag, int bookId) {
        if (bookManager == null) {
            bookManager = new BookDbHelper(getContext());
        }
        bookManager.saveTocs(Tag, context, bookId);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its layout space; null is ignored.
     */
    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows at most one button and hides none. Importing and pause show nothing, so call
     * hideAllButtons first if only one button should remain visible.
     */
    public void updateButtons() {
        switch (mode) {
            case ready:
                showView(deleteButton);
                break;
            case unready:
                showView(downloadButton);
                break;
            case downloading:
                showView(pauseButton);
                break;
            default:
                break;
        }
    }

    public void hideAllButtons() {
        hideView(deleteButton);
        hideView(downloadButton);
        hideView(pauseButton);
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public ImageView getBookImageView() {
        return bookImageView;
    }

    public void setBookImageView(ImageView bookImageView) {
        this.bookImageView = bookImageView;
    }

    public TextView getBookTitleTextView() {
        return bookTitleTextView;
    }

    public void setBookTitleTextView(TextView bookTitleTextView) {
        this.bookTitleTextView = bookTitleTextView;
    }

    public Button getDownloadButton() {
        return downloadButton;
    }

    public void setDownloadButton(Button downloadButton) {
        this.downloadButton = downloadButton;
    }

    public SeekBar getDownloadSeekBar() {
        return downloadSeekBar;
    }

    public void setmDownloadSeekBar(SeekBar downloadSeekBar) {
        this.downloadSeekBar = downloadSeekBar;
    }

    public DownloadBinder getBinder() {
        return binder;
    }

    public void setmBinder(DownloadBinder binder) {
        this.binder = binder;
    }

    public DownloadMode getMode() {
        return mode;
    }

    public void setMode(DownloadMode mode) {
        this.mode = mode;
    }

    public FragmentActivity getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(FragmentActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public OnClearClickListener getClearButtonListener() {
        return clearButtonListener;
    }

    public void setiOnBookViewClickClearButtonListener(OnClearClickListener clearButtonListener) {
        this.clearButtonListener = clearButtonListener;
    }

    @Override
    public void onClick(View target) {
        // Tapping the tile calls the clear listener. Tapping the cover refreshes the status and
        // then either toggles the buttons or opens the book. The three buttons download, pause or
        // ask before deleting.
        switch (target.getId()) {
            case R.id.bookView:
                if (clearButtonListener != null) {
                    clearButtonListener.onClearClick();
                }
                break;
            case R.id.imageViewBook:
                if (clearButtonListener != null) {
                    // On a cover tap, the clear callback fires only while the download button is
                    // hidden.
                    if (downloadButton.getVisibility() == View.INVISIBLE) {
                        clearButtonListener.onClearClick();
                    }
                }
                if (bookManager == null) {
                    bookManager = new BookDbHelper(getContext());
                }
                // Status and URL are read fresh on every tap, so the buttons follow the database
                // rather than a cached state.
                status = bookManager.getBookStatus(getContext(), bookId);
                String url = bookManager.getDownloadUrl(bookId, this.context);
                switch (status) {
                    case 0:
                        // A book with no download URL cannot be fetched, so every action button is
                        // hidden.
                        if (url == null || url.equals("")) {
                            downloadButton.setVisibility(View.INVISIBLE);
                            pauseButton.setVisibility(View.INVISIBLE);
                            deleteButton.setVisibility(View.INVISIBLE);
                            break;
                        }
                        // Each cover tap flips the download button. If it is hidden it becomes
                        // visible, and the mode then narrows the choice: downloading hides all and
                        // shows only pause, pause shows only download, and importing hides all and
                        // shows a wait toast. If it is already visible it is hidden again.
                        if (downloadButton.getVisibility() == View.INVISIBLE) {
                            downloadButton.setVisibility(View.VISIBLE);
                            if (getMode() == DownloadMode.downloading) {
                                hideAllButtons();
                                showView(pauseButton);
                            } else if (getMode() == DownloadMode.pause) {
                                hideAllButtons();
                                showView(downloadButton);
                            } else if (getMode() == DownloadMode.importing) {
                                hideAllButtons();
                                Toast.makeText(getContext(), "正在导入书本中，请稍等…", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            downloadButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1:
                        // A static flag shared with the shelf fragment stops repeated taps from
                        // launching a second OpenBookTask; onBookLoaded clears it.
                        if (!ShelfFragmentSix.initialized) {
                            ShelfFragmentSix.initialized = true;
                            OpenBookTask openBookTask = new OpenBookTask();
                            openBookTask.execute();
                        }
                        break;
                    default:
                        break;
                }
                break;

            case R.id.buttonDownload:
                System.out.println("bookdowload--------------");
                // Without a network the request stops here, before any SD card check or dialog.
                if (!NetworkUtil2.isNetworkAvailable(getContext())) {
                    Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_LONG).show();
                    return;
                }
                this.requestDownload();
                break;

            case R.id.buttonPause: {
                System.out.println("bookdownloadpause-------------");
                // Pausing toggles the binder and leaves every button hidden until the next cover
                // tap reveals the download button.
                binder.toggleDownload();
                hideAllButtons();
                mode = DownloadMode.pause;
                Toast.makeText(getContext(), "已暂停", Toast.LENGTH_SHORT).show();
            }
            break;

            case R.id.buttonDelete: {
                // Deletion waits for this dialog; only its positive button starts DeleteBookTask.
                AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(context);
                deleteDialogBuilder.setPositiveButton("确定", new DeleteConfirmListener(this));
                deleteDialogBuilder.setNegativeButton("取消", new DeleteCancelListener(this));
                String tip = "是否要删除";
                deleteDialogBuilder.setMessage(tip);
                deleteDialogBuilder.create().show();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: no SD card, then DeviceUtil reporting less than 10 free, then the mode.
     * Unready opens the size confirmation. Pause hides the buttons, resumes through the binder and
     * sets downloading. Other modes do nothing.
     */
    public void requestDownload() {
        if (!StorageUtil.isSdCardAvailable()) {
            Toast.makeText(getContext(), R.string.conNotFindSDCard, Toast.LENGTH_SHORT).show();
        } else if(StorageUtil.isSdCardAvailable()&&(DeviceUtil.getSdCardFreeSize()<10)) {
            Toast.makeText(getContext(), "不好意思哦，您的手机SD卡可用空间太小啦", Toast.LENGTH_SHORT).show();
        }else {
            if (getMode() == DownloadMode.unready) {
                showDownloadConfirm();
            }
            if (getMode() == DownloadMode.pause) {
                hideAllButtons();
                binder.toggleDownload();
                mode = DownloadMode.downloading;
            }
        }
        // Runs on every path, including both failure toasts, so the download button is always
        // hidden after a request.
        downloadButton.setVisibility(View.INVISIBLE);
    }

    private void showLoginDialog() {
        AlertDialog loginDialog = new AlertDialog.Builder(context).create();
        int day;
        // The day count is 3 when appType is 1 and 2 otherwise; it fills the placeholder in
        // R.string.loginFirst.
        if (AppConstants.appType == 1)
            day = 3;
        else
            day = 2;
        String tip = String.format(context.getResources().getString(R.string.loginFirst), day);
        loginDialog.setMessage(tip);
        // -1 and -2 are the dialog's positive and negative button ids.
        loginDialog.setButton(-1, context.getResources().getString(R.string.Confirm), new LoginPromptListener(this));
        loginDialog.setButton(-2, context.getResources().getString(R.string.Cancel), new NoOpDialogListener(this));
        loginDialog.show();
    }

    private void showDownloadConfirm() {
        AlertDialog.Builder downloadDialogBuilder = new AlertDialog.Builder(context);
        downloadDialogBuilder.setPositiveButton("下载", new DownloadConfirmListener(this));
        downloadDialogBuilder.setNegativeButton(context.getResources().getString(R.string.Cancel), new DownloadCancelListener(this));

        if (bookManager == null) {
            bookManager = new BookDbHelper(getContext());
        }
        // The size comes from the helper as is and gets an M suffix. The dialog is not cancelable,
        // so one of its two buttons must be chosen.
        String tip = "该文件的大小为 " + bookManager.getBookSize(bookId, this.context) + "M，立即下载？";

        downloadDialogBuilder.setMessage(tip);
        downloadDialogBuilder.setCancelable(false);
        downloadDialogBuilder.show();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so loadBook must not touch views.
     */
    public class OpenBookTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("书本加载中，请稍等…");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Publishes this view globally before loading starts.
            AppConfig.uploader = self;
        }
        @Override
        protected Integer doInBackground(Void... params) {
            return loadBook(params);
        }
        @Override
        protected void onPostExecute(Integer mark) {
            onBookLoaded(mark);
        }
        protected Integer loadBook(Void... params) {
            if (bookManager == null) {
                bookManager = new BookDbHelper(getContext());
            }
            // Contents are downloaded and saved only when the database has none for this book; the
            // task's result is always null.
            if (!bookManager.hasTocs(context, bookId)) {
                startDownload();
            }
            return null;
        }
        protected void onBookLoaded(Integer mark) {
            super.onPostExecute(mark);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Opens the topic screen with the book id under the key "bookId", then clears the
            // shelf flag so the next cover tap can open a book again.
            Intent intent = new Intent(getContext(), TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("bookId", bookId);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
            ShelfFragmentSix.initialized = false;
        }
    }

    public class DeleteBookTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Carries the result from deleteBookFiles to onBookDeleted, because the bitmap must be
         * applied on the UI thread.
         */
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("删除书本中，请稍等…");
            progressDialog.show();
            deleteButton.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return deleteBookFiles(params);
        }

        @Override
        protected void onPostExecute(Integer mark) {
            onBookDeleted(mark);
        }

        protected Integer deleteBookFiles(Void... params) {
            if (bookManager == null) {
                bookManager = new BookDbHelper(getContext());
            }
            String bookName = bookManager.getBookName(getBookId(), getContext());

            // Cancels any running download before its files are removed.
            binder.cancelDownload();

            // 与解压目录（ResourceUnzipThread）一致：AppConfig.SD_BASE_DIR 即 <外部存储>/HJApp/
            File deleteFiles = new File(AppConfig.SD_BASE_DIR + AppConstants.booksName + "/res/" + bookName);
            FileUtil.deleteRecursively(deleteFiles);
            // Status 0 marks the book as not downloaded, so the next cover tap takes the download
            // path instead of opening the book.
            bookManager.updateBookStatus(getContext(), getBookId(), 0);
            bitmap = bookManager.getBookBackground(getBookId(), context);
            return null;
        }

        protected void onBookDeleted(Integer mark) {
            super.onPostExecute(mark);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Returning to unready means a later download request shows the confirmation dialog
            // again.
            mode = DownloadMode.unready;
            bookImageView.setImageBitmap(bitmap);
            downloadSeekBar.setProgress(0);
        }
    }
}
