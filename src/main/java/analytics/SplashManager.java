package analytics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * The splash ad: loads the saved ad (SplashPrefs plus its picture on the sd card), starts the
 * fetch of the next one (SplashFetcher), and carries out the ad's action through SpreadLauncher.
 * The ad's app_actiontype is one of SpreadLauncher's types (1 download, 2 web page, 3 scheme).
 */
public class SplashManager {
	public static final int STATUS_NONE = -1;

	private static SplashManager instance;

	private SplashManager() {
	}

	public static synchronized SplashManager getInstance() {
		if (instance == null) {
			instance = new SplashManager();
		}
		return instance;
	}

	/**
	 * @return the saved splash ad with its picture, or null when there is none to show now
	 */
	public SplashAdInfo loadAdInfo(Context context) {
		try {
			String path = SplashPrefs.getPicSdcardPath(context);
			if (TextUtils.isEmpty(path) || !BitmapSaver.isSdcardMounted()) {
				return null;
			}
			File picture = new File(Environment.getExternalStorageDirectory(), path);
			if (!picture.exists()) {
				return null;
			}
			if (SplashPrefs.isHideNoWifi(context) && !NetworkUtil2.isWifiConnected(context)) {
				return null;
			}
			String packageName = SplashPrefs.getPackageName(context);
			if (!SplashPrefs.isExistAppIsDisplay(context) && AppInfoUtil.isAppInstalled(context, packageName)) {
				return null;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
			if (bitmap == null) {
				return null;
			}
			SplashAdInfo info = new SplashAdInfo();
			info.setBitmap(bitmap);
			info.setBgColor(SplashPrefs.getColor(context));
			info.setImageUrl(SplashPrefs.getPicDownloadPath(context));
			info.setActionUrl(SplashPrefs.getUri(context));
			info.setActionType(SplashPrefs.getType(context));
			info.setExistAppDisplay(SplashPrefs.isExistAppIsDisplay(context));
			info.setPackageName(packageName);
			info.setAdId(SplashPrefs.getAdId(context));
			info.setAdType(SplashPrefs.getAdType(context));
			info.setScheme(SplashPrefs.getScheme(context));
			info.setAdvertTitle(SplashPrefs.getAdTitle(context));
			info.setAppName(SplashPrefs.getAdTitle(context));
			info.setHiddenInNonWifi(SplashPrefs.isHideNoWifi(context));
			info.setDuration(SplashPrefs.getAppDuration(context));
			info.setTimerTextColor(SplashPrefs.getTimerTextColor(context));
			info.setTimerBgColor(SplashPrefs.getTimerBgColor(context));
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			LogUtil.logError("splash picture out of memory");
			return null;
		}
	}

	/**
	 * Starts fetching the next splash ad into the directory (relative to the sd card), unless a
	 * fetch is already running.
	 */
	public void initSplash(Context context, String path) {
		SplashFetcher fetcher = SplashFetcher.create(context.getApplicationContext(), path);
		if (fetcher != null) {
			fetcher.start();
		}
	}

	private SpreadLauncher.SpreadTask buildTask(Activity activity, SplashAdInfo info) {
		if (info == null) {
			return null;
		}
		int type = info.getActionType();
		if (type != SpreadLauncher.TYPE_DOWNLOAD && type != SpreadLauncher.TYPE_WEB
				&& type != SpreadLauncher.TYPE_SCHEME) {
			return null;
		}
		SpreadLauncher.SpreadTask task = new SpreadLauncher.SpreadTask();
		task.state = type;
		task.packageName = info.getPackageName();
		task.scheme = info.getScheme();
		task.apkUrl = info.getActionUrl();
		task.httpUrl = info.getAdvertTitle();
		return SpreadLauncher.resolveType(activity, task);
	}

	/**
	 * @return the action a click on the ad would take (a SpreadLauncher type), or -1 for none
	 */
	public int checkAction(Activity activity, SplashAdInfo info) {
		SpreadLauncher.SpreadTask task = buildTask(activity, info);
		if (task == null || !hasTarget(task)) {
			return STATUS_NONE;
		}
		return task.state;
	}

	/**
	 * Opens an installed app at once; other actions (web page, scheme, download) are only
	 * returned, for the caller to confirm and then {@link #performAction}.
	 */
	public int startAction(Activity activity, SplashAdInfo info) {
		int status = checkAction(activity, info);
		if (isStarted(status)) {
			SpreadLauncher.execute(activity, buildTask(activity, info));
		}
		return status;
	}

	public void performAction(Activity activity, SplashAdInfo info) {
		SpreadLauncher.SpreadTask task = buildTask(activity, info);
		if (task != null && hasTarget(task)) {
			SpreadLauncher.execute(activity, task);
		}
	}

	private boolean hasTarget(SpreadLauncher.SpreadTask task) {
		switch (task.state) {
			case SpreadLauncher.TYPE_DOWNLOAD:
			case SpreadLauncher.TYPE_WEB:
				return !TextUtils.isEmpty(task.apkUrl);
			case SpreadLauncher.TYPE_SCHEME:
				return !TextUtils.isEmpty(task.scheme);
			case SpreadLauncher.TYPE_OPEN_APP:
				return !TextUtils.isEmpty(task.packageName);
			default:
				return false;
		}
	}

	public boolean isStarted(int status) {
		return status == SpreadLauncher.TYPE_OPEN_APP;
	}

	public boolean isScheme(int status) {
		return status == SpreadLauncher.TYPE_SCHEME;
	}

	public boolean isWeb(int status) {
		return status == SpreadLauncher.TYPE_WEB;
	}

	public boolean isDownload(int status) {
		return status == SpreadLauncher.TYPE_DOWNLOAD;
	}
}
