package analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hj.cet4.R;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：在后台线程（{@link Downloader}）中把一个地址下载到文件，可暂停、续传、取消；
 * 任务状态保存在 {@link DownloadStore} 中，由 {@link #getDownloadInfo(String)} 读取。
 * 状态变化在主线程通知绑定该任务的 {@link DownloadBinder}；完成时发出广播
 * {@link #ACTION_DOWNLOAD_COMPLETE}（附 {@link #EXTRA_DOWNLOAD_UID}）。
 * 每个名字（如包名 "com.hj.cet4"）一个实例。
 */
public class DownloadTaskManager {

	public static final String TAG = "DownloadTaskManager";
	public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.hj.download.complete.v2";
	public static final String ACTION_NOTIFICATION_CLICK = "android.intent.action.hj.notify.click.v2";
	public static final String EXTRA_DOWNLOAD_UID = "extra_click_download_uid";
	private static final String CHANNEL_ID = "hj_download";
	private static final int THREAD_COUNT = 3;

	private static boolean debugMode = false;
	private static int logLevel = Log.INFO;
	private static final Map<String, DownloadTaskManager> instances = new HashMap<String, DownloadTaskManager>();

	private final Context context;
	private final String name;
	private final DownloadStore store;
	private final ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, Downloader> downloaders = new HashMap<String, Downloader>();
	private final Map<String, DownloadBinder> binders = new HashMap<String, DownloadBinder>();
	/** 暂停尚未生效时又要求续传的任务 */
	private final Set<String> resumeRequests = new HashSet<String>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	static void log(int level, String msg) {
		if (debugMode && level >= logLevel) {
			Log.println(level, TAG, msg);
		}
	}

	public static synchronized DownloadTaskManager getInstance(Context context, String name) {
		DownloadTaskManager manager = instances.get(name);
		if (manager == null) {
			manager = new DownloadTaskManager(context.getApplicationContext() != null
					? context.getApplicationContext() : context, name);
			instances.put(name, manager);
		}
		return manager;
	}

	private DownloadTaskManager(Context context, String name) {
		this.context = context;
		this.name = name;
		this.store = new DownloadStore(context, name);
	}

	public String getName() {
		return name;
	}

	/**
	 * @return 任务状态（副本），没有这个任务时为 null
	 */
	public DownloadStore.DownloadInfo getDownloadInfo(String uid) {
		return store.get(uid);
	}

	/**
	 * 下载到文件夹中，文件名取自地址的最后一段
	 *
	 * @param uid              任务编号
	 * @param url              下载地址
	 * @param folder           保存的文件夹，相对路径相对于外部存储根目录
	 * @param showNotification 是否在通知栏显示进度
	 * @param title            通知栏标题
	 */
	public void download(String uid, String url, String folder, boolean showNotification, String title) {
		String fileName = fileNameOf(url);
		if (fileName.length() == 0) {
			fileName = uid;
		}
		enqueue(uid, url, new File(resolve(folder), fileName).getPath(), showNotification, title);
	}

	private static String fileNameOf(String url) {
		if (url == null) {
			return "";
		}
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		int fragment = path.indexOf('#');
		if (fragment >= 0) {
			path = path.substring(0, fragment);
		}
		int slash = path.lastIndexOf('/');
		return slash >= 0 ? path.substring(slash + 1) : "";
	}

	/**
	 * 相对路径相对于外部存储根目录
	 */
	static File resolve(String path) {
		File file = new File(path);
		if (file.isAbsolute()) {
			return file;
		}
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	/**
	 * 开始下载到文件 path（相对路径相对于外部存储根目录）；同一任务正在下载时不重复开始
	 */
	public synchronized void enqueue(String uid, String url, String path, boolean showNotification, String title) {
		if (downloaders.containsKey(uid)) {
			log(Log.DEBUG, "already downloading " + uid);
			return;
		}
		DownloadStore.DownloadInfo info = new DownloadStore.DownloadInfo();
		info.uid = uid;
		info.url = url;
		info.filePath = resolve(path).getAbsolutePath();
		info.title = title;
		info.showNotification = showNotification;
		info.status = DownloadStore.STATUS_PENDING;
		File temp = new File(info.filePath + DownloadStore.TEMP_SUFFIX);
		if (temp.exists()) {
			temp.delete();
		}
		store.put(info, true);
		start(info);
	}

	private void start(DownloadStore.DownloadInfo info) {
		Downloader downloader = new Downloader(this, info);
		downloaders.put(info.uid, downloader);
		log(Log.INFO, "start " + info);
		executor.execute(downloader);
	}

	/**
	 * 暂停正在进行的下载
	 */
	public synchronized void pause(String uid) {
		Downloader downloader = downloaders.get(uid);
		if (downloader != null) {
			downloader.pause();
		}
		resumeRequests.remove(uid);
	}

	/**
	 * 续传暂停（或失败）的下载
	 */
	public synchronized void resume(String uid) {
		if (downloaders.containsKey(uid)) {
			// 正在暂停的任务：暂停生效后再开始
			resumeRequests.add(uid);
			return;
		}
		DownloadStore.DownloadInfo info = store.get(uid);
		if (info == null) {
			return;
		}
		info.status = DownloadStore.STATUS_PENDING;
		info.reason = 0;
		store.put(info, true);
		start(info);
	}

	/**
	 * 取消下载：停止下载线程，删除已下载的文件和记录
	 */
	public void cancel(String uid) {
		DownloadStore.DownloadInfo info;
		synchronized (this) {
			Downloader downloader = downloaders.remove(uid);
			if (downloader != null) {
				downloader.cancel();
			}
			resumeRequests.remove(uid);
			info = store.get(uid);
			store.remove(uid);
		}
		if (info != null) {
			new File(info.filePath + DownloadStore.TEMP_SUFFIX).delete();
			new File(info.filePath).delete();
			if (info.showNotification) {
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				if (nm != null) {
					nm.cancel(info.uid.hashCode());
				}
			}
		}
		log(Log.INFO, "cancel " + uid);
	}

	synchronized void bind(String uid, DownloadBinder binder) {
		binders.put(uid, binder);
	}

	synchronized void unbind(String uid, DownloadBinder binder) {
		if (binders.get(uid) == binder) {
			binders.remove(uid);
		}
	}

	/**
	 * 下载线程报告状态变化（在下载线程中调用）
	 */
	void onDownloadChanged(Downloader downloader, final DownloadStore.DownloadInfo info) {
		synchronized (this) {
			if (downloader.isCancelled() || downloaders.get(info.uid) != downloader) {
				return;
			}
			boolean finished = !info.isActive();
			if (finished) {
				downloaders.remove(info.uid);
			}
			// 进度只在内存中更新，状态变化写入存储
			DownloadStore.DownloadInfo old = store.get(info.uid);
			store.put(info, old == null || old.status != info.status);
			if (info.status == DownloadStore.STATUS_PAUSED && resumeRequests.remove(info.uid)) {
				DownloadStore.DownloadInfo next = info.copy();
				next.status = DownloadStore.STATUS_PENDING;
				store.put(next, true);
				start(next);
				return;
			}
		}
		log(Log.DEBUG, "update " + info);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				deliver(info);
			}
		});
	}

	private void deliver(DownloadStore.DownloadInfo info) {
		DownloadBinder binder;
		synchronized (this) {
			binder = binders.get(info.uid);
		}
		if (binder != null) {
			binder.dispatch(info);
		}
		if (info.showNotification) {
			showNotification(info);
		}
		if (info.status == DownloadStore.STATUS_SUCCESSFUL) {
			Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
			intent.setPackage(context.getPackageName());
			intent.putExtra(EXTRA_DOWNLOAD_UID, info.uid);
			context.sendBroadcast(intent);
		}
	}

	@SuppressWarnings("deprecation")
	private void showNotification(DownloadStore.DownloadInfo info) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null) {
			return;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			if (nm.getNotificationChannel(CHANNEL_ID) == null) {
				nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
						context.getString(R.string.shelf_download_title), NotificationManager.IMPORTANCE_LOW));
			}
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		String title = info.title == null || info.title.length() == 0 ? fileNameOf(info.filePath) : info.title;
		builder.setContentTitle(title);
		if (info.status == DownloadStore.STATUS_SUCCESSFUL) {
			builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
			builder.setContentText(context.getString(R.string.shelf_download_done));
			builder.setAutoCancel(true);
			Intent click = new Intent(ACTION_NOTIFICATION_CLICK);
			click.setPackage(context.getPackageName());
			click.putExtra(EXTRA_DOWNLOAD_UID, info.uid);
			int flags = PendingIntent.FLAG_UPDATE_CURRENT;
			if (Build.VERSION.SDK_INT >= 23) {
				flags |= PendingIntent.FLAG_IMMUTABLE;
			}
			builder.setContentIntent(PendingIntent.getBroadcast(context, info.uid.hashCode(), click, flags));
		} else if (info.isFailed()) {
			builder.setSmallIcon(android.R.drawable.stat_sys_warning);
			builder.setContentText(context.getString(R.string.shelf_download_failed));
			builder.setAutoCancel(true);
		} else {
			builder.setSmallIcon(android.R.drawable.stat_sys_download);
			builder.setOngoing(info.status != DownloadStore.STATUS_PAUSED);
			int percent = info.totalSize > 0 ? (int) (info.downloadedSize * 100 / info.totalSize) : 0;
			builder.setProgress(100, percent, info.totalSize <= 0);
			builder.setContentText(percent + "%");
		}
		nm.notify(info.uid.hashCode(), builder.getNotification());
	}
}
