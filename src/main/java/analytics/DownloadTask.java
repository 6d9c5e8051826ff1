/*
 * Serializable value object for one download. Its URL and title feed
 * DownloadHelper.enqueueDownload, and the id that call returns can be stored back here.
 */
package analytics;

import java.io.Serializable;

public class DownloadTask implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -8047396823861946788L;
    /**
     * -1 marks a task that has not been enqueued, matching the value enqueueDownload returns on
     * failure.
     */
    private long downloadId = -1l;
    private String title = "";
    private String url;
    private boolean hidden = false;

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
