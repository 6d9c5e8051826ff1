package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Description: share manager
 */
public class ShareManager {

    /**
     * A single process-wide instance, created on first use under the class lock.
     */
    private static ShareManager instance;
    private boolean enabled;
    /**
     * Starts empty. When not empty, it goes in front of the content and url in the plain text
     * share.
     */
    private String text = "";

    public static synchronized ShareManager getInstance() {
        if(instance == null) instance = new ShareManager();
        return instance;
    }
    private ShareListener listener;

    public ShareListener getListener() {
        return listener;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private ResultCallback callback;

    private ShareManager(){


    }

    public void dispatch(String result){
        if(callback != null) callback.onResult(result);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A url the page hands over (a download): passed to the callback when sharing is on and one is set.
     * @return true if the callback took it
     */
    public boolean checkShare(String url) {
        // Returns false when sharing is off, no callback is set, or the url is null or empty.
        if (!enabled || callback == null || TextUtils.isEmpty(url)) {
            return false;
        }
        dispatch(url);
        return true;
    }

    /**
     * @return true if this content can be shared (a url to share)
     */
    public boolean checkShare(String url, String title, String content, String image) {
        // Only the url is required; title, content and image may be null or empty.
        return !TextUtils.isEmpty(url);
    }

    /**
     * Shares through the listener if one is set, else with the system's plain text share chooser.
     */
    public void onShare(String url, String title, String content, String image, Activity activity) {
        // Without a url, or without an activity to start from, nothing happens.
        if (!checkShare(url, title, content, image) || activity == null) {
            return;
        }
        if (listener != null) {
            listener.onShare(activity, url, title, content, image);
            return;
        }
        // The body is text, content and url joined by single spaces, with empty parts left out:
        // text "Hi", content null and url "u" give "Hi u".
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text).append(' ');
        }
        if (!TextUtils.isEmpty(content)) {
            body.append(content).append(' ');
        }
        body.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A null title becomes an empty subject and an empty chooser title.
        intent.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        activity.startActivity(Intent.createChooser(intent, title == null ? "" : title));
    }

    /**
     * Handles the page's share request url (one naming BulbsConstants.JS_OPEN_SHARE_WINDOW, with the
     * parameters url, title, content and image); other urls are left to the web view client.
     * @return true if the url was a share request
     */
    public boolean handleUrl(WebView view, String url) {
        // A url starting with http is never a share request, whatever it contains.
        if (TextUtils.isEmpty(url) || url.startsWith("http") || !url.contains(BulbsConstants.JS_OPEN_SHARE_WINDOW)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            uri = Uri.parse(uri.getScheme() + "://" + uri.getEncodedSchemeSpecificPart());
        }
        // Without an activity context onShare does nothing, yet the url still counts as handled.
        Context context = view == null ? null : view.getContext();
        onShare(uri.getQueryParameter("url"), uri.getQueryParameter("title"), uri.getQueryParameter("content"),
                uri.getQueryParameter("image"), context instanceof Activity ? (Activity) context : null);
        return true;
    }
}
