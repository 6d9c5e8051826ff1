package analytics;

import android.app.Activity;

/**
 * Does the sharing for ShareManager.onShare when the host app sets one.
 */
public interface ShareListener {

    void onShare(Activity activity, String url, String title, String content, String image);
}
