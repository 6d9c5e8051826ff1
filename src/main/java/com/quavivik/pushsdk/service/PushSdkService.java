/*
 * Turns each intent sent to this Android service into broadcasts, event reports and status-bar
 * notifications. onStartCommand passes every intent to handleIntent, which branches on the action.
 * For a registration, it re-broadcasts the id and tags the device. For an arriving message, it
 * reports delivery, trims a shared queue of shown notification ids, may broadcast, and shows a
 * notification at once or after its media files download. For alias and tag results, it reports
 * and re-broadcasts. For an opened notification, it fires the stored PendingIntent and reports the
 * click. Notification and PendingIntent creation first try a class named in
 * PushManager.properties, then fall back to built-in logic.
 */
package com.quavivik.pushsdk.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

import analytics.AppLogger;
import analytics.AppUtils2;
import analytics.DeviceIdUtils;
import analytics.FileDownloader;
import analytics.LocalStorage;
import analytics.MessageEvent;
import analytics.NotificationIntentFactory;
import analytics.NotificationUtils;
import analytics.Platform;
import analytics.PushComponentFactory;
import analytics.PushException;
import analytics.PushManager;
import analytics.PushNotification;
import analytics.ReportSender;
import analytics.ServiceStatusChecker;
import analytics.StoragePaths;
import analytics.StringUtils;

/**
 * <p>
 * 推送sdk service
 * </p>
 */
public class PushSdkService extends Service implements PushComponentFactory {

    private final String TAG = "PushSdkService";

    /**
     * A compile-time true constant, so every log call guarded by DEBUG runs.
     */
    private final static boolean DEBUG = true;

    /**
     * Size at which the oldest queued notification is cancelled before a new message is handled,
     * so about three notifications from this service stay visible.
     */
    private static final int MAX_QUEUED_IDS = 3;
    /**
     * Static, so it is shared by every instance of the service. It holds positive ids returned by
     * checkStatus in show order, oldest first. Adds and the trim lock on the list itself.
     */
    private static LinkedList<Integer> notificationIds = new LinkedList<Integer>();

    public PushSdkService() {
    }

    /**
     * Returning null means the service cannot be bound and is used only through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (DEBUG) {
            AppLogger.d(TAG, "onCreate Services");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DEBUG) {
            AppLogger.d(TAG, "onStartCommand Services");
        }

        // Runs synchronously inside onStartCommand on the main thread, so the whole dispatch,
        // including reflection and the notification build, happens before the start request
        // returns.
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DEBUG) {
            AppLogger.d(TAG, "onDestroy Services");
        }
    }

    /**
     * A null intent, which the system can pass when it restarts a service, is ignored. Every other
     * intent is matched against four actions, and unknown actions are only logged.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Defaults to false and is forwarded in the register, message and set-success broadcasts,
        // but not in the opened broadcast.
        boolean isMi = intent.getBooleanExtra("isMi", false);
        if ("com.quavivik.pushsdk.server.REGISTER_ID".equals(intent.getAction())) {
            AppLogger.d(TAG, "onStartCommand Services registerid");
            // The intent must carry a "data" bundle, because getBundleExtra returns null when it
            // is absent and the chained getString would then throw.
            String registerId = intent
                    .getBundleExtra("data")
                    .getString("arg1");
            String type = intent.getBundleExtra("data")
                    .getString("type");
            // The same register id is put under both "register_id" and "arg1", so receivers can
            // read either key.
            this.sendBroadcast(new Intent("com.quavivik.pushsdk.receive.REGISTER_ID")
                    .putExtra("register_id", registerId)
                    .putExtra("arg1", registerId)
                    .putExtra("type", type)
                    .putExtra("isMi", isMi)
                    .putExtra("package_name",
                            getPackageName()));

            // Tagging runs after the broadcast, on every registration intent.
            registerPush(getApplicationContext());
        } else if ("com.quavivik.pushsdk.server.MESSAGE_RECEIVE".equals(intent
                .getAction())) {
            AppLogger.d(TAG, "content message receive");
            // The arrival report just above still runs when model is null, with an empty track,
            // mode -1 and empty text. Only after that does the method return.
            PushNotification model = intent.getParcelableExtra("data");
            // 上报消息到达
            ReportSender.reportEvent(getApplicationContext(),
                    MessageEvent.ARRIVED, PushManager.getUserId(), "activity",
                    model == null ? "" : model.getTrack(),
                    model == null ? -1 : model.getMode(),
                    model == null ? "" : model.toString());
            if(model == null){
                return ;
            }
            if (DEBUG) {
                AppLogger.d(TAG, model.toString());
            }
            // The size is read outside the lock. When the queue is full, the oldest id is
            // cancelled. For example, with [11, 12, 13] queued, 11 is cancelled and the list
            // becomes [12, 13] before the new id is appended.
            if (notificationIds.size() >= MAX_QUEUED_IDS) {
                synchronized (notificationIds) {
                    Integer firstId = notificationIds.get(0);
                    // firstId is an Integer, so remove(Object) is chosen and the element is
                    // removed by value, not by index.
                    notificationIds.remove(firstId);
                    NotificationUtils.cancelNotification(getApplicationContext(), firstId);
                }
            }
            // Mode 0 only broadcasts. Mode 1 only notifies. Mode 2 broadcasts and then notifies.
            // Any other mode stops here, after the arrival report.
            switch (model.getMode()) {
                case 0:
                    // 只广播消息，不展示通知
                    this.sendBroadcast(new Intent("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE")
                            .putExtra("extra", model)
                            .putExtra("isMi", isMi)
                            .putExtra("package_name",
                                    getPackageName()));
                    return;
                case 1:
                    break;
                case 2:
                    this.sendBroadcast(new Intent("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE")
                            .putExtra("extra", model)
                            .putExtra("isMi", isMi)
                            .putExtra("package_name",
                                    getPackageName()));
                    break;
                default:
                    return;
            }
            // If any audio, icon or image URL is set, showing is deferred until the files are
            // cached. Otherwise it is shown now and a SHOWED event is reported on this path.
            if (!TextUtils.isEmpty(model.getAudio()) || !TextUtils.isEmpty(model.getIcon()) || !TextUtils.isEmpty(model.getImage())) {
                downloadResources(model, model.getAudio(), model.getIcon(), model.getImage());
            } else {
                try {
                    int id = checkStatus(getApplicationContext(), model);
                    // 上报消息展示
                    ReportSender.reportEvent(getApplicationContext(),
                            MessageEvent.SHOWED, PushManager.getUserId(), "activity",
                            model == null ? "" : model.getTrack(),
                            model == null ? -1 : model.getMode(),
                            model == null ? "" : model.toString());
                    // Ids of zero or below are not queued, so the trim above never cancels them.
                    if(id > 0){
                        synchronized (notificationIds) {
                            notificationIds.add(id);
                        }
                    }
                } catch (PushException e) {
                    e.printStackTrace();
                }
            }

        } else if ("com.quavivik.pushsdk.server.SET_SUCCESS".equals(intent
                .getAction())) {
            AppLogger.d(TAG, "alias & tags set success");

            // All three values come from the same required "data" bundle. arg2 carries the success
            // flag as text.
            String type = intent.getBundleExtra("data")
                    .getString("type");
            String arg1 = intent.getBundleExtra("data")
                    .getString("arg1");
            String arg2 = intent.getBundleExtra("data")
                    .getString("arg2");

            // The report is sent only when arg2 is exactly "true". set_alias reports arg1,
            // unset_alias reports an empty alias, and tag or topic types report the stored alias.
            // Other types send no report, but the broadcast below still happens.
            if (!TextUtils.isEmpty(arg2) && "true".equals(arg2)) {
                if ("set_alias".equals(type)) {
                    PushManager.sendReport(getApplicationContext(), arg1, type);
                } else if ("unset_alias".equals(type)) {
                    PushManager.sendReport(getApplicationContext(), "", type);
                } else if ("set_tags".equals(type) || "set_topic".equals(type)
                        || "unset_topic".equals(type)) {
                    String alias = PushManager.getAlias(
                            getApplicationContext(), true);
                    PushManager.sendReport(getApplicationContext(), alias, type);
                }
            }

            AppLogger.d(TAG,
                    "[]type:" + type + "|" + arg1 + "|"
                            + (TextUtils.isEmpty(arg2) ? "" : arg2));
            this.sendBroadcast(new Intent("com.quavivik.pushsdk.receive.SET_SUCCESS")
                    .putExtra("isMi", isMi)
                    .putExtra("type", type)
                    .putExtra("arg1", arg1)
                    .putExtra("arg2", arg2 == null ? ""
                            : arg2).putExtra("package_name",
                            getPackageName()));
        } else if ("com.quavivik.pushsdk.server.SHOW_NOTIFY".equals(intent
                .getAction())) {
            AppLogger.d(TAG, "notification is opened.");
            // The extras bundle must be present. The "pending" value is used only when it is a
            // PendingIntent.
            Object obj = intent.getExtras().get("pending");
            Parcelable notification = intent
                    .getParcelableExtra("extra");
            // Bundle.getInt returns 0 when the key is missing, so the id and mode are 0 in that
            // case.
            int notifictionId = intent.getExtras().getInt("notifictionId");
            String mid = intent.getExtras().getString("mid");
            int mode = intent.getExtras().getInt("mode");
            // If the PendingIntent was cancelled, the error is only logged. The click report and
            // the OPENED broadcast still follow, whether or not anything was sent.
            if (obj instanceof PendingIntent) {
                AppLogger.d(TAG, "notification is opened. pendingIntent"
                        + (notification == null ? "" : notification.toString()));
                try {
                    ((PendingIntent) obj).send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }

            // 上报消息点击
            ReportSender.reportEvent(getApplicationContext(),
                    MessageEvent.OPENED, PushManager.getUserId(), "activity",
                    mid,
                    mode,
                    notification == null ? "" : notification.toString());
            Intent intentNotify = new Intent("com.quavivik.pushsdk.receive.OPENED");
            // The "extra" key is left out entirely when no notification parcel came with the
            // intent.
            if (notification != null) {
                intentNotify.putExtra("extra", notification);
            }
            intentNotify.putExtra("notification_id",
                    notifictionId);
            intentNotify.putExtra("package_name",
                    getPackageName());

            this.sendBroadcast(intentNotify);
        } else {
            AppLogger.d(TAG, "other" + intent.getAction());
        }
    }

    /**
     * 展示通知栏通知
     */
    @Override
    public int  checkStatus(Context context, PushNotification model)
            throws PushException {
        // Returns the id of the shown notification. A custom checker can replace the whole build
        // step.
        AppLogger.d(TAG, "show notify");
        // Custom handling needs PushManager.properties to be non-null and the enable key to parse
        // as true. "TRUE" works, while "yes" or a missing key falls through to the default build.
        if (PushManager.properties != null && (PushManager.properties
                .containsKey("globe.pushsdk.custom.event.enable")
                && Boolean
                .parseBoolean(PushManager.properties
                        .getProperty("globe.pushsdk.custom.event.enable")))) {
            AppLogger.d(TAG,
                    "custom action notify create "
                            + PushManager.properties
                            .getProperty("globe.pushsdk.custom.event.enable"));
            String className = PushManager.properties
                    .getProperty("globe.pushsdk.custom.notifycreator.class");
            // The literal text "null" counts as no class. The class is created through its no-arg
            // constructor on every call.
            if (!TextUtils.isEmpty(className) && !"null".equals(className)) {
                try {
                    ServiceStatusChecker checker = (ServiceStatusChecker) Class
                            .forName(className).newInstance();
                    int id = checker.checkStatus(context, model);
                    switch (id) {
                        // A result of -1 from the custom checker means it declined, so the default
                        // notification is built. Any other value, including 0, is returned as is.
                        case -1:
                            break;
                        default:
                            return id;
                    }

                } catch (InstantiationException e) {
                    // Reflection failures are logged and fall through to the default notification.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
        PendingIntent pendingIntent = createPendingIntentForTarget(context,
                model.getAction(), model.getWebUri());
        // The alternate intent comes only from a custom factory, so it is null unless custom
        // events are configured.
        PendingIntent pendingIntent2 = createPendingIntent(context);
        LocalStorage storage = LocalStorage.getInstance();
        // A stored "mute" flag overrides the message's own flags with DEFAULT_MUTE for every
        // notification.
        boolean mute = storage.getBoolean("mute", false);
        // The small icon is the resource id looked up for this app's own package. The sound file
        // is the cached copy from buildLocalFile, or null when the message has no audio.
        int id = NotificationUtils.newBuilder(AppUtils2.PackageHelper.getAppIconResId(getApplicationContext(), getApplicationContext().getPackageName()),
                model.getTitle(), model.getContent())
                .setContentIntent(pendingIntent)
                .setAltIntent(pendingIntent2)
                .setDefaults(mute ? PushNotification.DefaultFlags.DEFAULT_MUTE : model.getFlags())
                .setSoundFile(
                        buildLocalFile(model.getAudio(),
                                StringUtils.getFileExtension(model.getAudio())))
                .applyPushNotification(model).setMode(model.getMode())
                .setMid(model.getTrack()).build()
                .showNotification(getApplicationContext(), NotificationUtils.Style.AUTO);
        
        return id;
    }

    /**
     * Builds the tap intent. An enabled custom factory's result is returned directly, even if it
     * is null, and only that factory receives uri. Otherwise the action text, which must be
     * non-null, picks the target by prefix. Each branch uses a random request code from 0 to 4999
     * with FLAG_CANCEL_CURRENT, so separate notifications usually get separate PendingIntents. A
     * repeated code cancels the earlier one.
     */
    @SuppressLint("NewApi")
    @Override
    public PendingIntent createPendingIntentForTarget(Context context, String action,
                                            String uri) {
        PendingIntent pendingIntent = null;
        if (PushManager.properties != null && (PushManager.properties
                .containsKey("globe.pushsdk.custom.event.enable")
                && Boolean
                .parseBoolean(PushManager.properties
                        .getProperty("globe.pushsdk.custom.event.enable")))) {

            AppLogger.d(TAG,
                    "custom action event create "
                            + PushManager.properties
                            .getProperty("globe.pushsdk.custom.event.enable"));
            String className = PushManager.properties
                    .getProperty("globe.pushsdk.custom.eventcreator.class");

            if (!TextUtils.isEmpty(className) && !"null".equals(className)) {
                try {
                    NotificationIntentFactory factory = (NotificationIntentFactory) Class
                            .forName(className).newInstance();
                    return factory.createPendingIntentForTarget(context, action,
                            uri);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

        // The prefix check also matches "https", so both plain and secure web links open through
        // the view intent.
        if (action.startsWith("http")) {
            if (DEBUG) {
                AppLogger.d(TAG, "open action web");
            }
            pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    (int) (new Random().nextInt(5000)),
                    AppUtils2.createViewIntent(action),
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } else if (action.startsWith("luanch://")) {
            try {
                Intent mNotificationIntent = AppUtils2.getLaunchIntent(context,
                        action);

                pendingIntent = PendingIntent.getActivity(
                        getApplicationContext(),
                        (int) (new Random().nextInt(5000)),
                        mNotificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            if (DEBUG) {
                AppLogger.d(TAG, "use action set");
            }
            Intent mNotificationIntent = null;
            boolean mode = false;
            try {
                // Any other action is first parsed as an intent URI. If parsing fails, a bare
                // Intent with the action text as its data Uri is used instead.
                mNotificationIntent = Intent.parseUri(action,
                        Intent.URI_INTENT_SCHEME);
                mode = true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            if (!mode) {
                mNotificationIntent = new Intent();
                mNotificationIntent.setData(Uri.parse(action));
            }
            // This replaces any action carried by a parsed intent URI, so every fallback intent is
            // sent as ACTION_VIEW.
            mNotificationIntent.setAction(Intent.ACTION_VIEW);

            pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    (int) (new Random().nextInt(5000)), mNotificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Returns null unless properties exist, custom events are enabled and a factory class is
     * named. A reflection failure also leaves null.
     */
    @Override
    public PendingIntent createPendingIntent(Context context) {
        PendingIntent pendingIntent = null;
        if (PushManager.properties == null) {
            return null;
        }
        if (PushManager.properties
                .containsKey("globe.pushsdk.custom.event.enable")
                && Boolean
                .parseBoolean(PushManager.properties
                        .getProperty("globe.pushsdk.custom.event.enable"))) {
            if (DEBUG) {
                AppLogger.d(TAG, "custom action event create "
                        + PushManager.properties
                        .getProperty("globe.pushsdk.custom.event.enable"));
            }
            String className = PushManager.properties
                    .getProperty("globe.pushsdk.custom.eventcreator.class");
            if (TextUtils.isEmpty(className) || "null".equals(className)) {
                return null;
            }
            try {
                NotificationIntentFactory factory = (NotificationIntentFactory) Class
                        .forName(className).newInstance();
                pendingIntent = factory.createPendingIntent(context);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return pendingIntent;
        }

        return null;
    }

    /**
     * The local name is the MD5 of the URL plus the extension, appended with no separator. So the
     * same URL always maps to the same file, and a cached copy is reused. Audio, icon and image
     * files all land in the directory from StoragePaths.getAudioPath.
     */
    public static String buildLocalPath(Context context, String uri, String format) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        return StoragePaths.getAudioPath(context) + "/"
                + AppUtils2.md5(uri) + (TextUtils.isEmpty(format) ? "" : format);
    }

    /**
     * An empty URL gives null instead of a File, which is how a message with no audio gets no
     * sound file.
     */
    private final File buildLocalFile(String uri, String format) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        return new File(buildLocalPath(getApplicationContext(), uri, format));
    }


    /**
     * Maps each local path being downloaded to the nanoTime stamp of its message's batch. It is
     * shared between downloadResources and listener callbacks and is locked on itself.
     */
    private Map<String, Long> pendingDownloads = new HashMap<String, Long>(4);

    /**
     * All files for one message share one timestamp and one listener. For example, if the audio is
     * cached but the icon and image are not, pending is 2 and both paths get the same stamp. The
     * first finished file still sees a sibling with that stamp, and the second one triggers the
     * notification.
     */
    private void downloadResources(PushNotification mNotification, final String ...paths) {
        long pendingTime = System.nanoTime();
        ResourceDownloadListener listener = new ResourceDownloadListener(mNotification);
        int pending = 0;
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                String localPath = buildLocalPath(getApplicationContext(), path, StringUtils.getFileExtension(path));
                AppLogger.i("", "download--" + localPath);
                // Files already on disk are skipped and not counted, so fully cached messages show
                // at once.
                if (!new File(localPath).exists()) {
                    pending++;
                    FileDownloader.download(path, localPath, listener);
                    synchronized (pendingDownloads) {
                        pendingDownloads.put(localPath, pendingTime);
                    }
                }
            }
        }
        // With nothing left to download, the notification is shown at once on this thread.
        if (pending == 0) {
            notifyCompleted(mNotification);
        }
    }


    /**
     * Shows the notification and queues its id the same way as the direct path in handleIntent.
     */
    private final void notifyCompleted(PushNotification mNotification) {
        AppLogger.e(TAG, "completed : " + mNotification.getContent());
        try {
            int id =  checkStatus(getApplicationContext(), mNotification);
            if(id > 0){
                synchronized (notificationIds) {
                    notificationIds.add(id);
                }
            }
        } catch (PushException e) {
            e.printStackTrace();
        }
    }
    /**
     * A listener is created for each message, so it always shows the message whose batch finished.
     */
    class ResourceDownloadListener implements FileDownloader.DownloadListener2 {
        private PushNotification message;

        public ResourceDownloadListener(PushNotification message) {
            this.message = message;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int statusCode, File result) {

            String path = result.getAbsolutePath();
            AppLogger.i("", "complete-" + path);

            // With an empty path, the batch cannot be matched, so it only logs the pending
            // timestamps and shows nothing.
            if (TextUtils.isEmpty(path)) {
                AppLogger.i(TAG, "Http status:" + statusCode + "dirty key set:");
                for (String key : pendingDownloads.keySet()) {
                    AppLogger.i(TAG, "    -- " + pendingDownloads.get(key));
                }
                return;
            }

            // 同一批次的资源都下载完成后才展示通知
            boolean completed = true;
            synchronized (pendingDownloads) {
                // If the path is not a key, time is null and no entry can match, so completed
                // stays true and the notification is shown.
                Long time = pendingDownloads.get(path);
                pendingDownloads.remove(path);
                for (String key : pendingDownloads.keySet()) {
                    if (time != null && time.equals(pendingDownloads.get(key))) {
                        completed = false;
                        break;
                    }
                }
            }

            if (completed) {
                notifyCompleted(message);
            }
        }

        @Override
        public void onFailure(int statusCode, File result) {
            // A failed download is treated like a success, so the batch still completes and the
            // notification shows without that file.
            onSuccess(statusCode, result);
        }
    }

    /**
     * Tags the device with its package name, channel, version name, version code as a string,
     * platform and device id. The channel may be null.
     */
    private final void registerPush(Context context) {
        PushManager.addTags(context, new PushManager.TagBuilder()
                .addParts(context.getPackageName(), getChannel(context),
                        AppUtils2.getVersionName(context),
                        (AppUtils2.getVersionCode(context) + ""),
                        Platform.getPlatform(),
                        DeviceIdUtils.getDeviceId(context)));
    }

    /**
     * Reads three manifest meta-data keys in a fixed order, returns the first non-empty value, and
     * returns null if none is set.
     */
    private String getChannel(Context context) {
        String channel = AppUtils2.getMetaData(context, "JPUSH_CHANNEL");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = AppUtils2.getMetaData(context, "ANS_CHANNEL");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = AppUtils2.getMetaData(context, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return null;
    }
}
