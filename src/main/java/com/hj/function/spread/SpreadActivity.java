/*
 * Shows one full-width banner ad picked from JSON ad content and closes itself whenever there is
 * nothing valid to show. The content comes from the launching intent or, if absent, from stored
 * preferences, and is parsed into mContentData in onCreate. initView then calls initData, which
 * picks an ad through getTodayEnableAd, scales its locally cached image and reports a show event.
 * Picking an ad writes a per-ad timestamp and today's date into preferences, and these throttle
 * later picks and launches. Clicks either open the installed app or, for ads whose app is not
 * installed, start an APK download or open a web link.
 */
package com.hj.function.spread;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.hj.download.DownloadAppService;
import com.hj.function.spread.model.AppListItem;
import com.hj.function.spread.model.Content;
import com.hj.spread.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import analytics.SpreadPreferences;
import analytics.DownloadTask;
import analytics.NetworkUtil2;

/**
 * 大广告View
 */
public class SpreadActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "SpreadActivity";
	
	// 图片
	private ImageView mBigADBg, mCancel;
	// 后台数据
	private Content mContentData;
	private Context mContext;

	// 点击时当前显示的广告
	private AppListItem mAppItem;
	
	/**
	 * Intent extra key for the ad JSON; SpreadThread fills it when it launches this activity.
	 */
	public static String APP_CONTENT = "app_content";

	/**
	 * Never reassigned here, so click and cancel analytics are always sent; the show event in
	 * initData ignores this flag.
	 */
	private static boolean ISOPENBI = true;
	
	/**
	 * Filled only by checkProgrameMain; a non-null instance means the package has a launcher
	 * activity.
	 */
	class AppInfo {
		String AppMainActivity;
		String AppPackageName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		// The intent extra wins; an empty or null extra falls back to the copy SpreadThread stores
		// under "spread_ad_content".
		String content = getIntent().getStringExtra(APP_CONTENT);
		try{
			if(content == null || content.equals("")){
				content = SpreadPreferences
						  .getInstance(this)
						  .getPrefs()
						  .getString("spread_ad_content", null);
				if(content == null || content.equals("")){
					finish();
					return;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			finish();
		}
		
		// A parse failure or null result finishes before setContentView, so no layout or view
		// lookup happens.
		try{
			mContentData = Content.fromJSON(content);
		}catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		if(mContentData == null){
			finish();
			return;
		}
		// With the hide-no-wifi flag set, the ad is dropped entirely when Wi-Fi is not connected.
		if(mContentData.isHideNoWifi()){
			if(!NetworkUtil2.isWifiConnected(this)){
				finish();
				return;
			}
		}
		setContentView(R.layout.activity_spread);
		initView();
	}

	private void initView() {
		mBigADBg = (ImageView) findViewById(R.id.ad_big_bg);
		mCancel = (ImageView) findViewById(R.id.ad_cancel);
		mCancel.setOnClickListener(this);

		initData();
	}

	// 初始化广告
	private void initData() {
		try{
			mAppItem = getTodayEnableAd(this);
			if (mAppItem == null){
				finish();
				return;
			}
			String imgUrl = mAppItem.getApp_imageurl();
			// The local file name is the URL text after the last slash, e.g. "img/a1.png" gives
			// "a1.png", the same name SpreadThread saves downloads under.
			String ImgPath = FileManager.getPirtureADBgPath(imgUrl.substring(imgUrl.lastIndexOf("/")+1, imgUrl.length()));
			File imgFile = new File(ImgPath);
			// Images are only read from the local cache; nothing is fetched here.
			if (!imgFile.exists()) {
				// 广告图片本地不存在
				finish();
				return;
			} else {
				if (!mContentData.getAd_existappisdisplay()) {
					// 只要存在该应用就不显示
					AppInfo info = checkProgrameMain(mAppItem.getPackage_name());
					if (info != null) {
						// 该App安装
						finish();
						return;
					}
				}

				Bitmap bitmap = resetImg(ImgPath);
				mBigADBg.setImageBitmap(bitmap);
				// Action type 0 leaves the image unclickable, so only the cancel button closes the
				// ad.
				if (mAppItem.getApp_actiontype() != 0) {
					// 有动作代表能被点击
					mBigADBg.setOnClickListener(this);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			finish();
			return;
		}
		HJAnalyticsAgentManger.getShareStance().getIAnalyticsAgent()
				.onShowBICallback(this, "Bi_spread_show", getShowBIData());
	}

	/**
	 * 获得当前应该展示的广告
	 */
	public AppListItem getTodayEnableAd(Context context) {
		// Sorting reorders the list held by mContentData in place.
		List<AppListItem> ads = mContentData.getAd_app_list();
		if (ads == null || ads.size() == 0) {
			return null;
		} else {
			// Ascending order: lower priority values come first, and within one priority lower
			// frequency comes first.
			Collections.sort(ads, new Comparator<AppListItem>() {
				@Override
				public int compare(AppListItem lhs, AppListItem rhs) {
					if (lhs.getApp_priority() != rhs.getApp_priority()) {
						// 优先级比较
						return lhs.getApp_priority()
								- rhs.getApp_priority();
					} else {
						// 频率比较
						return lhs.getApp_frequency()
								- rhs.getApp_frequency();
					}
				}
			});
			// Collects the eligible ads sharing the first priority value that has any eligible ad;
			// the loop stops at the next different priority.
			List<AppListItem> temp = new ArrayList<AppListItem>();
			int currentPriority = -1;
			SharedPreferences spreadPreferences = SpreadPreferences
					.getInstance(context).getPrefs();
			for (AppListItem hjAppItem : ads) {
				// Keyed by the ad's unique id as a string; 0 when never shown, so a new ad is
				// eligible at once.
				long lastTime = spreadPreferences.getLong(
						String.valueOf(hjAppItem.getApp_unique_id()), 0);
				// Example: frequency 3 and last pick at time T gives T + 259,200,000 ms; the ad is
				// skipped until the current time reaches that value.
				long newTime = hjAppItem.getApp_frequency() * 24L * 60 * 60 * 1000 + lastTime;
				if (newTime > System.currentTimeMillis()) {
					// 未到达最新可展示时间
					continue;
				} else {
					if (!existsFile(hjAppItem)) {
						// 对应文件不存在
						continue;
					} else {
						if (!mContentData.getAd_existappisdisplay()) {
							// 只要存在该应用就不显示
							AppInfo info = checkProgrameMain(hjAppItem.getPackage_name());
							if (info != null) {
								// 该App安装
								continue;
							}
						}
						
						if (currentPriority == -1) {
							currentPriority = hjAppItem.getApp_priority();
							temp.add(hjAppItem);
						} else {
							if (currentPriority == hjAppItem.getApp_priority()) {
								temp.add(hjAppItem);
							} else {
								break;
							}
						}
					}
				}
			}

			if (temp != null && temp.size() != 0) {
				AppListItem todayEnableAd;
				// Ties are broken at random, e.g. three eligible ads at one priority each get
				// picked with probability 1/3.
				if (temp.size() == 1) {
					todayEnableAd = temp.get(0);
				} else {
					todayEnableAd = temp.get(new Random().nextInt(temp.size()));
				}
				// The frequency window starts at selection, so it counts even if setup afterwards
				// fails and the activity finishes.
				spreadPreferences.edit()
						.putLong(String.valueOf(todayEnableAd.getApp_unique_id()), System.currentTimeMillis())
						.apply();
				// Day string in yyyy-MM-dd form, read by SpreadThread.isWaiting to block a second
				// launch on the same day.
				String today = new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date()).toString();
				SpreadPreferences.getInstance(mContext)
						.setLastShowTime(today);
				return todayEnableAd;
			} else {
				finish();
				return null;
			}
		}
	}

	/**
	 * Uses the same file-name derivation as initData, so an ad counts only once its image has been
	 * downloaded.
	 */
	private boolean existsFile(AppListItem hjAppItem) {
		String imgUrl = hjAppItem.getApp_imageurl();
		String ImgPath = FileManager.getPirtureADBgPath(imgUrl.substring(imgUrl.lastIndexOf("/")+1, imgUrl.length()));
		File imgFile = new File(ImgPath);
		return imgFile.exists();
	}

	/**
	 * 对下载下的图片适配屏幕大小
	 */
	public Bitmap resetImg(String path) {
		Bitmap bmp = BitmapFactory.decodeFile(path);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 缩放到屏幕宽度的90%
		float scale = (dm.widthPixels * 9.0f / 10) / (bmp.getWidth());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);
		return resizeBmp;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ad_big_bg) {
			if (ISOPENBI){
				// 统计 点击大图
				HJAnalyticsAgentManger.getShareStance().getIAnalyticsAgent()
						.onClickBICallback(this, "Bi_spread_click", getClickData());
			}
			// An installed app takes precedence over the action URL.
			AppInfo appInfo = checkProgrameMain(mAppItem.getPackage_name());
			if (appInfo != null) {
				// 有安装
				String APP_SCHEME = mAppItem.getApp_scheme();
				if (!TextUtils.isEmpty(APP_SCHEME)) {
					// 有配置 Scheme
					try {
						// The scheme goes out as a VIEW intent; if starting it throws, the
						// activity just closes.
						startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse(APP_SCHEME)));
					} catch (Exception e) {
						e.printStackTrace();
						finish();
						return;
					}
				} else {
					// Without a scheme, the launcher activity found by checkProgrameMain is
					// started directly.
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					i.setComponent(new ComponentName(appInfo.AppPackageName, appInfo.AppMainActivity));
					startActivity(i);
				}
				finish();
				return;
			} else {
				// 无安装
				if (TextUtils.isEmpty(mAppItem.getApp_actionurl())) {
					Log.e(TAG, "Url is unvalid!!!");
					finish();
				} else {
					if (checkURL(mAppItem.getApp_actionurl())) {
						if (mAppItem.getApp_actiontype() == 0) {
							Log.e(TAG, "Url is unvalid!!!");
							finish();
						} else {
							// With the hide-no-wifi flag and no Wi-Fi, the click is ignored and
							// the ad stays open.
							if(mContentData.isHideNoWifi()){
								if(!NetworkUtil2.isWifiConnected(this)){
									return;
								}
							}
							if (NetworkUtil2.isNetworkAvailable(mContext)) {
								// An APK link on a non-Wi-Fi connection asks for confirmation
								// first; OK rechecks the network, and Cancel leaves the ad open.
								if (mAppItem.getApp_actionurl().trim().toLowerCase().endsWith(".apk")
										&& !NetworkUtil2.isWifiConnected(this)) {
									new AlertDialog.Builder(mContext)
											.setTitle(mContext.getResources().getString(R.string.no_wifi_connected))
											.setPositiveButton(mContext.getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													if (NetworkUtil2.isNetworkAvailable(mContext)) {
														startOpenUrl(mAppItem);
														finish();
													} else {
														Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
													}
												}
											})
											.setNegativeButton(mContext.getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) { }
											})
											.create()
											.show();
								} else {
									startOpenUrl(mAppItem);
									finish();
								}
							} else {
								// With no network, a toast is shown and the ad stays open, so the
								// user can tap again.
								Log.i(TAG, "NetWork is unvalid!!!");
								Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Log.e(TAG, "Url is unvalid!!!");
						finish();
						return;
					}
				}
			}
		} else if (v.getId() == R.id.ad_cancel) {
			if (ISOPENBI){
				// 统计 点取消
				HJAnalyticsAgentManger.getShareStance().getIAnalyticsAgent()
						.onDialogCancelCallback(this, "Bi_spread_cancel", getDialogCancelBIData());
			}
			finish();
			return;
		}
	}

	/**
	 * A URL ending in .apk, ignoring case and surrounding spaces, becomes a hidden download task
	 * handed to DownloadAppService; any other URL opens through ACTION_VIEW, and any exception is
	 * only logged.
	 */
	private void startOpenUrl(AppListItem mAppItem2) {
		try {
			if (mAppItem.getApp_actionurl().trim().toLowerCase().endsWith(".apk")){
				// 应用下载
				Log.d(TAG, "Start download");
				ArrayList<DownloadTask> downloadArrayList = new ArrayList<DownloadTask>();
				DownloadTask downloadTask = new DownloadTask();
				downloadTask.setUrl(mAppItem2.getApp_actionurl());
				downloadTask.setTitle(mAppItem2.getApp_name());
				downloadTask.setHidden(true);
				downloadArrayList.add(downloadTask);
				DownloadAppService.startDownloadWithTips(mContext, downloadArrayList, false);
				Toast.makeText(this, getResources().getString(R.string.toast_download_text) + mAppItem2.getApp_name(), Toast.LENGTH_SHORT).show();
			} else {
				// 链接跳转
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(mAppItem.getApp_actionurl()));
				startActivity(intent);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private boolean checkURL(String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查应用是否安装 如果安装则返回包信息。
	 */
	public AppInfo checkProgrameMain(String packageName) {
		// Scans every launcher activity and returns the first one in the given package; a package
		// without a launcher entry counts as not installed.
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : list) {
			if (resolveInfo.activityInfo.packageName.equals(packageName)) {
				AppInfo appInfo = new AppInfo();
				appInfo.AppMainActivity = resolveInfo.activityInfo.name;
				appInfo.AppPackageName = resolveInfo.activityInfo.packageName;
				return appInfo;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming a press outside the window keeps it from the default handler, which can finish
		// the activity on an outside touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& isOutOfBounds(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	private boolean isOutOfBounds(Activity context, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// Coordinates are window-relative; with a slop of 16, a press at x = -20 counts as
		// outside, but x = -10 does not.
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		final View decorView = context.getWindow().getDecorView();
		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	@SuppressLint("SimpleDateFormat")
	private HashMap<String, String> getCommonBIData(boolean needScheme) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ad_id", String.valueOf(mContentData.getAd_id()));
		map.put("ad_type", String.valueOf(mContentData.getAd_type()));
		map.put("app_name", mAppItem.getApp_name());
		map.put("app_actionurl", mAppItem.getApp_actionurl());
		if (needScheme)
			map.put("app_scheme", mAppItem.getApp_scheme());
		return map;
	}

	private HashMap<String, String> getClickData() {
		return getCommonBIData(true);
	}

	private HashMap<String, String> getShowBIData() {
		return getCommonBIData(true);
	}

	private HashMap<String, String> getDialogCancelBIData() {
		return getCommonBIData(false);
	}


}
