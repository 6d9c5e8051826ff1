/*
 * Lifecycle hooks that forward to DumpUploader and MobclickAgent. onStart initializes the uploader
 * with the app's version name and debug mode off. onResume initializes it again and resumes both,
 * and onPause pauses both.
 */
package analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class PageTracker {

    public static void onStart(Context context) {
        String versionName = AppUtils.getVersionName(context);
        DumpUploader.setDebugMode(false);
        DumpUploader.init(context, versionName);
    }

    public static void onPause(Context context) {
        DumpUploader.pause(context);
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        String versionName = AppUtils.getVersionName(context);
        DumpUploader.init(context, versionName);
        DumpUploader.resume(context);
        MobclickAgent.onResume(context);
    }
}
