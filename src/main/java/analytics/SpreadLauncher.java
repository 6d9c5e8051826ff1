package analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.hj.download.DownloadAppService;

import java.util.ArrayList;

/**
 * spread task execute...<br>
 */
public class SpreadLauncher {

    /**
     * Values for SpreadTask.state. The default of -1 matches none of them, so execute does
     * nothing.
     */
    public static final int TYPE_DOWNLOAD = 1;//download task
    public static final int TYPE_WEB = 2;//open web
    public static final int TYPE_SCHEME = 3;//open scheme
    public static final int TYPE_OPEN_APP = 4;//open app

    /**
     * apkUrl holds either an APK link or a web page. httpUrl is used only as the download title.
     */
    public static class SpreadTask {
        public int state = -1;
        public String packageName;//app packagename
        public String scheme;//app scheme
        public String apkUrl;//apk or web url
        public String httpUrl;//download title
        public boolean autoOpen = true;//open the app when it is already installed
    }

    /**
     * Rewrites task.state in place to the action execute should run, based on whether packageName
     * is installed, and returns the same task. A null task gives null.
     */
    public static SpreadTask resolveType(Activity activity, SpreadTask task) {
        if (task == null) {
            return null;
        }
        int state = task.state;

        try {
            switch (state) {
                // Installed: stays TYPE_SCHEME. Not installed: a URL ending in ".apk" downloads,
                // and any other non-empty URL opens as web. An empty URL keeps TYPE_SCHEME.
                case TYPE_SCHEME:
                    boolean isInstall = AppInfoUtil.isAppInstalled(activity, task.packageName);
                    //app not installed
                    if (!isInstall) {
                        if (task.apkUrl == null || task.apkUrl.equals("")) {
                            break;
                        }
                        boolean isApk = false;
                        // Needs more than four characters, so ".apk" alone counts as web. The
                        // suffix check is case-sensitive, so "a.APK" also opens as web.
                        if (task.apkUrl.length() > 4) {
                            String end = task.apkUrl.substring(task.apkUrl.length() - 4);
                            isApk = end.equals(".apk");
                        }
                        if (isApk) {
                            state = TYPE_DOWNLOAD;
                        } else {
                            state = TYPE_WEB;
                        }
                    }
                    break;
                case TYPE_DOWNLOAD:
                    isInstall = AppInfoUtil.isAppInstalled(activity, task.packageName);
                    // Already installed and autoOpen false: -1 makes execute do nothing.
                    if (isInstall && !task.autoOpen) {
                        task.state = -1;
                        return task;
                    }
                    // Already installed with autoOpen: launch the app instead of downloading
                    // again.
                    if (isInstall && task.autoOpen) {
                        state = TYPE_OPEN_APP;

                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a check throws, state keeps its value from before the throw, usually the original
        // one.
        task.state = state;
        return task;
    }

    /**
     * do spread task
     */
    public static void execute(Activity activity, SpreadTask task) {
        if (task == null) {
            return;
        }
        // Only the four TYPE_ values act. Anything else is ignored.
        switch (task.state) {
            case TYPE_DOWNLOAD:
                downloadApk(activity,task.apkUrl, task.httpUrl);
                break;
            case TYPE_WEB:
                openWeb(activity, task.apkUrl);
                break;
            case TYPE_SCHEME:
                openScheme(activity, task.scheme, task.packageName);
                break;
            case TYPE_OPEN_APP:
                openApp(activity, task.packageName);
                break;

        }

    }

    /**
     * Queues one hidden download task.
     */
    private static void downloadApk(Activity activity, String url, String title) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTitle(title);
        downloadTask.setUrl(url);
        downloadTask.setHidden(true);
        ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
        tasks.add(downloadTask);
        DownloadAppService.startDownload(activity,tasks);
    }

    /**
     * open app by packagename
     */
    private static void openApp(Activity activity, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            Log.i(LogUtil.TAG, "packageName is null, open app action stop");
            return;
        }
        try {
            // Null when the package is missing or has no launcher activity.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                Log.i(LogUtil.TAG, "package name not found app...");
                return;
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(LogUtil.TAG, "open packagename intent error:" + e.getMessage());
        }
    }

    /**
     * open app by scheme
     */
    private static void openScheme(Activity activity, String scheme, String packageName) {
        if (scheme == null || "".equals(scheme)) {
            Log.i(LogUtil.TAG, "scheme is null, open app action stop");
            return;
        }

        //if packagename has value, then check is installed,if not installed, return,not continue
        if (packageName != null && !packageName.equals("")) {
            boolean isInstall = AppInfoUtil.isAppInstalled(activity, packageName);
            if (!isInstall) {
                Log.i(LogUtil.TAG, "packageName:" + packageName + " is not install");
                return;
            }

        }
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(scheme)));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(LogUtil.TAG, "open scheme intent error:" + e.getMessage());
        }
    }

    /**
     * open web by http url
     */
    private static void openWeb(Activity activity, String httpUrl) {
        if (httpUrl == null || "".equals(httpUrl)) {
            Log.i(LogUtil.TAG, "httpUrl is null, open web action stop");
            return;
        }

        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(httpUrl)));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(LogUtil.TAG, "open web intent error:" + e.getMessage());
        }
    }
}
