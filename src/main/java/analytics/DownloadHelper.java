/*
 * Thin wrapper around the system DownloadManager. enqueueDownload submits a DownloadTask's URL as
 * an APK download and returns its id, which queryDownload and cancelDownload take to look up or
 * remove the same entry. Failures in enqueue and query are printed and turned into -1 and null.
 */
package analytics;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class DownloadHelper {

    private static DownloadHelper instance;

    /**
     * Creates one shared instance on the first call; the helper keeps no state of its own.
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    /**
     * download single task
     */
    public long enqueueDownload(Context context, DownloadTask task,
                                Uri fullPath) {
        // Stays -1 when parsing or enqueueing throws, so callers can tell that nothing was queued.
        long downloaId = -1;
        try {
            Uri uri = Uri.parse(task.getUrl());
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(task.getTitle());
            // With a null path, the system chooses where the file is stored.
            if (fullPath != null) {
                request.setDestinationUri(fullPath);
            }
            // Marks the download as an Android package whatever the URL's extension is.
            request.setMimeType("application/vnd.android.package-archive");
            downloaId = dm.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloaId;
    }

    /**
     * Returns a cursor filtered to that one id, or null if the query threw; the caller owns and
     * closes the cursor.
     */
    public Cursor queryDownload(Context context, long downloaId) {
        Cursor cursor = null;
        try {

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloaId);
            cursor = dm.query(query);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public void cancelDownload(Context context, long downloaId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.remove(downloaId);
    }
}
