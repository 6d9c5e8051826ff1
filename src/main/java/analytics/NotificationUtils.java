/*
 * Builds and posts Android status-bar notifications from values collected by the nested builder
 * and then held unchanged. A caller fills the builder, calls build, then calls showNotification
 * with a style. AUTO picks the richest layout the stored data supports, and each concrete style
 * routes to a show method. That method checks title and content, fills a platform
 * Notification.Builder through shared helpers for base info, icons, sound and tap intents, then
 * posts it under a freshly drawn random id, which it returns. Taps are routed through a service
 * intent that carries the caller's PendingIntent plus extra, mid and mode, and static helpers
 * cancel posted notifications.
 */
package analytics;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.app.Notification;
import android.text.TextUtils;
import android.util.Log;

import analytics.NotificationConfig.DefaultFlags;

import com.quavivik.pushsdk.service.PushSdkService;

import java.io.File;
import java.util.Random;

/**
 * Instances are only created by NotificationBuilder.build, and every field is final once set.
 */
public class NotificationUtils {

    /**
     * Layout choices for showNotification; CUSTOM posts nothing and returns 0, and AUTO resolves
     * to one of the concrete styles from the stored fields.
     */
    public enum Style {
        /**
         * title content
         */
        NORMAL,
        /**
         * 大文字
         */
        BIG_TEXT,
        /**
         * 大图
         */
        BIG_IMAGE,
        /**
         * 多行收件箱风格
         */
        BIG_TEXT_INBOX,
        /**
         * 自定义
         */
        CUSTOM,
        /**
         * 自动
         */
        AUTO
    }

    private static final boolean DEBUG = true;
    /**
     * Passed to setSmallIcon, so it must be a drawable resource id; the id the notification is
     * posted under comes from nextId instead.
     */
    private final int id;
    private final String title;
    private final String content;
    /**
     * Bit set read by applySoundAndDefaults, where null means setDefaults(0).
     */
    private final DefaultFlags defaults;
    private final String subtitle;
    private final String summaryText;
    /**
     * 接收参数
     */
    private final Parcelable extra;

    /**
     * 消息id
     */
    private final String mid;

    /**
     * 推送模式
     */
    private final int mode;

    private final Bitmap largeIcon;                 // 大图标
    private final File soundFile;       // 提示音文件

    private final String bigContentTitle;            // 大文字模式的上下文
    private final String bigSummary;
    private final Bitmap bigPicture;                // 大图模式的
    private final String[] inboxLines;      // 多行收件箱的

    private final PendingIntent contentIntent;      // 正常入口
    private final PendingIntent altIntent;          // 其他入口
    private final PendingIntent fullScreenIntent;
    private final boolean fullScreenFlag;


    /**
     * Copies references from the builder, so arrays and bitmaps are shared with it rather than
     * duplicated.
     */
    private NotificationUtils(NotificationBuilder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.content = builder.content;
        this.defaults = builder.defaults;

        this.summaryText = builder.subtitle;
        this.subtitle = builder.summaryText;
        this.largeIcon = builder.largeIcon;
        this.soundFile = builder.soundFile;

        this.bigPicture = builder.bigPicture;
        this.bigContentTitle = builder.bigContentTitle;
        this.bigSummary = builder.bigSummary;

        this.inboxLines = builder.inboxLines;

        this.contentIntent = builder.contentIntent;
        this.altIntent = builder.altIntent;
        this.fullScreenIntent = builder.fullScreenIntent;
        this.fullScreenFlag = builder.fullScreenFlag;

        this.extra = builder.extra;
        this.mid = builder.mid;
        this.mode = builder.mode;
    }

    /**
     * 显示大图的，目前只是<b>本地Bitmap</b>大图版
     */
    public int showBigPictureNotification(Context context,
                                          int id,
                                          Bitmap largeIcon,
                                          Bitmap bigPic,
                                          String title,
                                          String content,
                                          String summaryText,
                                          DefaultFlags defaults,
                                          File sound,
                                          PendingIntent contentIntent,
                                          PendingIntent altIntent) {

        // Fails with PushException before any system service is fetched or any id is drawn.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            throw new PushException("The notify info what title or content is null.");
        }
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Notification.Builder builder = new Notification.Builder(context);

        // header or content

        final int notificationId = nextId();

        // All helpers write into the same builder before build(); the id drawn above is passed to
        // applyIntents so the same value travels in the tap intent's extras.
        applyBaseInfo(builder, id, title, content);
        applyIcons(builder, largeIcon, summaryText);
        // Without a bitmap the notification keeps the plain title/content layout instead of
        // failing.
        if (null != bigPic) {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle();
            style.bigPicture(bigPic);
            builder.setStyle(style);
        }

        applySoundAndDefaults(builder, defaults, sound);
        applyIntents(context, builder, contentIntent, altIntent, null, false, notificationId);

        // Posting under an id that is already showing replaces that notification.
        notificationManager.notify(notificationId, builder.build());

        return notificationId;

    }

    /**
     * 显示多行大文字的
     */
    protected int showBigTextNotification(Context context,
                                          int id,
                                          Bitmap largeIcon,
                                          String title,
                                          String content,
                                          String bigContentTitle,
                                          String bigSummary,
                                          String summaryText,
                                          DefaultFlags defaults,
                                          File sound,
                                          PendingIntent contentIntent,
                                          PendingIntent altIntent) {

        // Same empty title/content check as the other show methods, thrown before anything is
        // posted.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            throw new PushException("The notify info what title or content is null.");
        }

        final int notificationId = nextId();

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Notification.Builder builder = new Notification.Builder(context);

        applyBaseInfo(builder, id, title, content);
        applyIcons(builder, largeIcon, summaryText);
        // A summary alone is ignored; without bigContentTitle the notification stays in the normal
        // layout.
        if (!TextUtils.isEmpty(bigContentTitle)) {
            Notification.BigTextStyle style = new Notification.BigTextStyle();
            style.setBigContentTitle(bigContentTitle);
            if (!TextUtils.isEmpty(bigSummary)) {
                style.setSummaryText(bigSummary);
            }
            builder.setStyle(style);
        }

        applySoundAndDefaults(builder, defaults, sound);
        applyIntents(context, builder, contentIntent, altIntent, null, false, notificationId);

        notificationManager.notify(notificationId, builder.build());

        return notificationId;
    }

    /**
     * 显示多行收件箱的通知
     */
    protected int showInboxNotification(Context context,
                                        int id,
                                        Bitmap largeIcon,
                                        String title,
                                        String content,
                                        String bigContentTitle,
                                        String[] inboxLines,
                                        String bigSummary,
                                        String summaryText,
                                        DefaultFlags defaults,
                                        File sound,
                                        PendingIntent contentIntent,
                                        PendingIntent altIntent) {

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            throw new PushException("The notify info what title or content is null.");
        }

        final int notificationId = nextId();

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Notification.Builder builder = new Notification.Builder(context);

        applyBaseInfo(builder, id, title, content);
        applyIcons(builder, largeIcon, summaryText);

        // inboxLines must be non-null here; an empty array skips the style and leaves a normal
        // layout, while {"a","b"} adds two lines in that order.
        if (0 < inboxLines.length) {
            Notification.InboxStyle style = new Notification.InboxStyle();
            // bigContentTitle may be null or empty here, unlike the big-text path, which requires
            // it.
            style.setBigContentTitle(bigContentTitle);
            for (String line : inboxLines) {
                style.addLine(line);
            }
            if (!TextUtils.isEmpty(bigSummary)) {
                style.setSummaryText(bigSummary);
            }
            builder.setStyle(style);
        }
        applySoundAndDefaults(builder, defaults, sound);
        applyIntents(context, builder, contentIntent, altIntent, null, false, notificationId);

        notificationManager.notify(notificationId, builder.build());

        return notificationId;

    }

    /**
     * 显示普通的通知
     */
    protected int showNormalNotification(Context context,
                                         int id,
                                         Bitmap largeIcon,
                                         String title,
                                         String content,
                                         String subtitle,
                                         DefaultFlags defaults,
                                         File sound,
                                         PendingIntent contentIntent,
                                         PendingIntent altIntent) {

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            throw new PushException("The notify info what title or content is null.");
        }
        final int notificationId = nextId();

        // Debug log of the inputs; defaults must be non-null at this point because getValue is
        // called on it.
        Log.d("NotificationUtils", "" +
                "" + title +
                " | " + content +
                " | " + defaults.getValue() +
                " | " + (null == sound ? "no sound" : sound.getAbsoluteFile()));

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Notification.Builder builder = new Notification.Builder(context);

        applyBaseInfo(builder, id, title, content);
        // The subtitle argument is what ends up as content info in this layout.
        applyIcons(builder, largeIcon, subtitle);
        applySoundAndDefaults(builder, defaults, sound);
        applyIntents(context, builder, contentIntent, altIntent, null, false, notificationId);

        notificationManager.notify(notificationId, builder.build());

        return notificationId;
    }

    /**
     * A new Random draws from 0 to 499999 on each call; ids are not tracked, so callers must keep
     * the returned value if they want to cancel later.
     */
    private int nextId() {
        return new Random().nextInt(500000);
    }

    /**
     * Removes the untagged notification posted under notifyId, such as the value a show method
     * returned.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    /**
     * Matches only a notification posted with this same tag and id; the show methods here post
     * without a tag.
     */
    public static void cancelNotificationWithTag(Context ctx, String tag, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(tag, notifyId);
    }

    /**
     * Clears every notification this app has posted, not only those created through this class.
     */
    public static void cancelAllNotifications(Context ctx) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }

    /**
     * Returns the posted id, or 0 for CUSTOM. AUTO checks inbox lines first, then both big-text
     * strings, then a big picture, and otherwise falls back to normal; each check recurses once
     * into a concrete style. For example, bigContentTitle "Sale" with a null bigSummary and a
     * bigPicture set resolves to BIG_IMAGE.
     */
    public int showNotification(Context context, Style style) {
        switch (style) {
            case AUTO:
                if (null != inboxLines && 0 < inboxLines.length) {
                    return showNotification(context, Style.BIG_TEXT_INBOX);
                }

                // AUTO requires both strings, even though the big-text path itself accepts a
                // missing summary.
                if (!TextUtils.isEmpty(bigContentTitle)
                        && !TextUtils.isEmpty(bigSummary)) {
                    return showNotification(context, Style.BIG_TEXT);
                }

                if (null != bigPicture) {
                    return showNotification(context, Style.BIG_IMAGE);
                }

                return showNotification(context, Style.NORMAL);
            case BIG_IMAGE:
                // The subtitle field is passed as the summaryText argument and is shown through
                // setContentInfo.
                return showBigPictureNotification(context, this.id, this.largeIcon, this.bigPicture, this.title, this.content, this.subtitle, this.defaults, this.soundFile, this.contentIntent, this.altIntent);
            case BIG_TEXT:
                return showBigTextNotification(context, this.id, this.largeIcon, this.title, this.content, this.bigContentTitle, this.bigSummary, this.subtitle, this.defaults, this.soundFile, this.contentIntent, this.altIntent);
            case BIG_TEXT_INBOX:
                return showInboxNotification(context, this.id, this.largeIcon, this.title, this.content, this.bigContentTitle, this.inboxLines, this.bigSummary, this.subtitle, this.defaults, this.soundFile, this.contentIntent, this.altIntent);
            case CUSTOM:
                // Nothing is posted and no id is drawn.
                return 0;
            case NORMAL:
            default:
                return showNormalNotification(context, this.id, this.largeIcon, this.title, this.content, this.subtitle, this.defaults, this.soundFile, this.contentIntent, this.altIntent);
        }
    }

    /**
     * Throws PushException on an empty title or content, so every show method fails before
     * posting. Auto-cancel removes the notification when it is tapped, and the timestamp is the
     * current time.
     */
    private final void applyBaseInfo(Notification.Builder builder, int id, String title, String content) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            throw new PushException("The notify info what title or content is null.");
        }
        builder.setSmallIcon(id)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }

    /**
     * Both pieces are optional; a null bitmap or an empty string leaves that part unset.
     */
    private final void applyIcons(Notification.Builder builder, Bitmap largeIcon, String summaryText) {
        if (null != largeIcon) {
            builder.setLargeIcon(largeIcon);
        }
        if (!TextUtils.isEmpty(summaryText)) {
            builder.setContentInfo(summaryText);
        }
    }

    private final void applySoundAndDefaults(Notification.Builder builder, DefaultFlags defaults, File sound) {

        // Without a sound file or without flags, platform defaults are used instead: the flags
        // value if present, otherwise 0, which means no sound, vibration or lights.
        if (null == sound || null == defaults) {
            if (null == defaults) {
                builder.setDefaults(0);
            } else {
                builder.setDefaults(defaults.getValue());
            }
        } else {
            // bit 1: sound, bit 2: vibrate, bit 4: lights
            if ((1 & defaults.getValue()) == 1) {
                // With both a file and flags, setDefaults is never called, so each bit is applied
                // by hand. For example, value 3 plays the file and vibrates but leaves lights off,
                // and value 4 alone only flashes the lights.
                Log.i("NotificationUtils", "setSoundFile:" + sound.getAbsolutePath());
                builder.setSound(Uri.fromFile(sound), 0);
            }
            if ((2 & defaults.getValue()) == 2) {
                // Durations in ms, starting with a delay: wait 1 s, vibrate 1 s, pause 1 s,
                // vibrate 1 s, pause 1 s.
                long[] pat = {1000,1000,1000,1000,1000};
                builder.setVibrate(pat);//执行震动
            }
            if ((4 & defaults.getValue()) == 4) {
                // ARGB colour with full alpha, blinking 100 ms on and 100 ms off.
                builder.setLights(0xFF00FF00,100,100);
            }
        }
    }

    private final void applyIntents(Context context, Notification.Builder builder, PendingIntent contentIntent, PendingIntent altIntent, PendingIntent fullScreenIntent, boolean fullScreenFlag, int id) {

        // The caller's intent is not set directly. It is wrapped in a service intent with the
        // SHOW_NOTIFY action, carried under "pending" together with extra, the notification id,
        // mode and mid. A random request code below 5000 keeps this PendingIntent apart from
        // earlier ones, because PendingIntent matching ignores extras and flag 0 would return a
        // matching existing one with its old extras.
        if (null != contentIntent) {
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    new Random().nextInt(5000),
                    new Intent(context, PushSdkService.class).setAction("com.quavivik.pushsdk.server.SHOW_NOTIFY")
                            .putExtra("pending", contentIntent)
                            .putExtra("extra", extra)
                            .putExtra("notifictionId", id)
                            .putExtra("mode", mode)
                            .putExtra("mid", mid),
                    0);
            builder.setContentIntent(pendingIntent);
        }

        // The alternate intent is wrapped with only the pending intent and the id, and becomes the
        // tap action only when contentIntent is null.
        if (null != altIntent) {
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    new Random().nextInt(5000),
                    new Intent(context, PushSdkService.class).setAction("com.quavivik.pushsdk.server.SHOW_NOTIFY")
                            .putExtra("pending", altIntent)
                            .putExtra("notifictionId", id),
                    0);
            if (null == contentIntent) {
                builder.setContentIntent(pendingIntent);
            }
        }

        // Applied only when non-null, with fullScreenFlag as the high-priority argument.
        if (null != fullScreenIntent) {
            builder.setFullScreenIntent(fullScreenIntent, fullScreenFlag);
        }
    }


    /**
     * Plain accessors for the built values; arrays and bitmaps are returned by reference.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public DefaultFlags getDefaults() {
        return defaults;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public File getSoundFile() {
        return soundFile;
    }

    public String getBigContentTitle() {
        return bigContentTitle;
    }

    public String getBigSummary() {
        return bigSummary;
    }

    public Bitmap getBigPicture() {
        return bigPicture;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it affect later AUTO
     * resolution and inbox rendering.
     */
    public String[] getInboxLines() {
        return inboxLines;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public PendingIntent getAltIntent() {
        return altIntent;
    }

    public PendingIntent getFullScreenIntent() {
        return fullScreenIntent;
    }

    public boolean getFullScreenFlag() {
        return fullScreenFlag;
    }


    // Builder

    public static NotificationBuilder newBuilder(int id, String title, String content) {
        // Title and content are fixed here and must be non-empty by the time a show method runs,
        // or PushException is thrown then.
        return new NotificationBuilder(id, title, content);
    }

    /**
     * Notification 的Builder
     */
    public static class NotificationBuilder {
        private final int id;
        private final String title;
        private final String content;
        /**
         * Used unless setDefaults replaces it; setting null leads to setDefaults(0) when shown.
         */
        private DefaultFlags defaults = DefaultFlags.DEFAULT_ALL;
        private String summaryText,subtitle;
        private Bitmap largeIcon;                 // 大图标
        private File soundFile;       // 提示音文件

        private String bigContentTitle,bigSummary;            // 大文字模式的上下文
        private Bitmap bigPicture;                // 大图模式的
        private String[] inboxLines;      // 多行收件箱的

        private PendingIntent contentIntent;      // 正常入口
        private PendingIntent altIntent;          // 其他入口
        private PendingIntent fullScreenIntent;
        private boolean fullScreenFlag;

        private Parcelable extra;
        private String mid;
        private int mode;

        public NotificationBuilder(int id, String title, String content) {
            this.id = id;
            this.title = title;
            this.content = content;
        }

        public NotificationBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }
        public NotificationBuilder setDefaults(DefaultFlags flags) {
            this.defaults = flags;
            return this;
        }

        public NotificationBuilder setSummaryText(String summaryText) {
            this.summaryText = summaryText;
            return this;
        }

        public NotificationBuilder setLargeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public NotificationBuilder setSoundFile(File soundFile) {
            this.soundFile = soundFile;
            return this;
        }

        /**
         * A null or empty path leaves any earlier sound file unchanged, and the path is not
         * checked for existence.
         */
        public NotificationBuilder setSoundPath(String soundPath) {
            if (!TextUtils.isEmpty(soundPath)) {
                this.soundFile = new File(soundPath);
            }
            return this;
        }

        /**
         * AUTO picks big-text only when both values are non-empty.
         */
        public NotificationBuilder setBigTexts(String bigContentTitle, String bigSummary) {
            this.bigContentTitle = bigContentTitle;
            this.bigSummary = bigSummary;
            return this;
        }

        public NotificationBuilder setBigPicture(Bitmap bigPicture) {
            this.bigPicture = bigPicture;
            return this;
        }

        public NotificationBuilder setInboxLines(String[] inboxLines) {
            this.inboxLines = inboxLines;
            return this;
        }

        public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public NotificationBuilder setAltIntent(PendingIntent altIntent) {
            this.altIntent = altIntent;
            return this;
        }

        /**
         * highPriority is stored as fullScreenFlag.
         */
        public NotificationBuilder setFullScreenIntent(PendingIntent fullScreenIntent, boolean highPriority) {
            this.fullScreenIntent = fullScreenIntent;
            this.fullScreenFlag = highPriority;
            return this;
        }

        public NotificationBuilder setExtra(Parcelable extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 推送消息：extra，下载好的图标（大图标）和图片（大图）
         */
        public NotificationBuilder applyPushNotification(PushNotification model) {
            // The context comes from the LocalStorage singleton, which must be initialised before
            // this runs. The model itself becomes extra, which later rides in the content tap
            // intent.
            Context context = LocalStorage.getInstance().getContext();
            this.extra = model;
            // The model's icon and image are looked up as already-downloaded local files; either
            // may decode to null, which leaves that field unset.
            this.largeIcon = decodeLocal(context, model.getIcon());
            this.bigPicture = decodeLocal(context, model.getImage());
            return this;
        }

        /**
         * Maps a URI to its local path using the file's extension. A null path gives null, and
         * decodeFile also returns null for a missing or undecodable file.
         */
        private static Bitmap decodeLocal(Context context, String uri) {
            String path = PushSdkService.buildLocalPath(context, uri, StringUtils.getFileExtension(uri));
            return null == path ? null : BitmapFactory.decodeFile(path);
        }

        public NotificationBuilder setMid(String mid) {
            this.mid = mid;
            return this;
        }


        /**
         * mode and mid travel only in the content-intent extras, never in the alternate intent.
         */
        public NotificationBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Each call makes a new instance from the current fields, so one builder can produce
         * several.
         */
        public NotificationUtils build() {
            return new NotificationUtils(this);
        }
    }
}
