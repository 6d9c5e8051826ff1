/*
 * Runs a stored script in the activity's web view by loading it as a javascript: url.
 */
package analytics;

import com.quavivik.bulbs.SmallBulbsActivity;

/**
 * 在WebView中执行Javascript脚本
 */

public class JavascriptRunnable implements Runnable {
    final SmallBulbsActivity activity;
    final String script;
    public JavascriptRunnable(SmallBulbsActivity activity, String script){
        this.activity = activity;
        this.script = script;
    }

    /**
     * 加载本地Javascript脚本
     */
    @Override
    public void run() {
        // The script is prefixed with javascript: and passed to loadUrl unchanged; WebView methods
        // must be called on the UI thread, so post this runnable there.
        SmallBulbsActivity.getWebView(activity).loadUrl("javascript:" + script);
    }
}
