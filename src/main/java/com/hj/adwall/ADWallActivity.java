/*
 * Shows an ad wall of up to six app "bubbles". onCreate sets up the image loader, listens for
 * package install and removal broadcasts, and asks NetworkController for the ad list. Each network
 * result comes back as a message to AdMessageHandler. That handler parses the list, saves its
 * update time and content, and starts one download for each missing icon, counting them in
 * pendingIconCount. When that count reaches zero, populateAds places the bubbles at fixed
 * fractional screen positions and starts their animations. Tapping a bubble can open
 * AppInfoDialog, whose icon download reports back through the same handler. Static accessors let
 * code outside the class reach the activity's private state.
 */
package com.hj.adwall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.adwall.receiver.PackageInstallReceiver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.AdEntry;
import analytics.AdItemClickListener;
import analytics.AdItemTouchListener;
import analytics.AdRequest;
import analytics.AdResponse;
import analytics.ApkDownloadTask;
import analytics.BubbleAnimationCreator;
import analytics.BubbleView;
import analytics.CancelClickListener2;
import analytics.CloseClickListener;
import analytics.DownloadClickListener;
import analytics.FileManager;
import analytics.HttpUtils;
import analytics.NetworkController;
import analytics.NetworkErrorClickListener;
import analytics.NotificationHelper;
import analytics.PackageUtils;
import analytics.SpreadPreferences;
import analytics.UiHandler;
import analytics.ImageOptions;
import analytics.ImageLoader;
import analytics.ImageLoaderConfig;

import com.google.gson.Gson;

public class ADWallActivity extends Activity {
	private static final String TAG = "ADWallActivity";

	private FrameLayout progressLayout;
	private RelativeLayout wallLayout;
	private RelativeLayout networkErrorLayout;
	private RelativeLayout emptyLayout;
	private TextView titleView;
	private ImageView closeButton;
	private ImageView bgImage1;
	private ImageView bgImage2;
	/**
	 * Holds one entry per bubble actually placed on screen; it is rebuilt on every populateAds
	 * call.
	 */
	private List<AdEntry> adItems;
	private AppInfoDialog appInfoDialog = null;
	/**
	 * Holds only a weak reference to the activity, so queued network results cannot keep a
	 * finished activity alive.
	 */
	private AdMessageHandler messageHandler = new AdMessageHandler(this);

	/**
	 * Holds the content of the last successful ad response; populateAds and the parameter builders
	 * read it.
	 */
	private AdResponse.AdContent adData = null;
	/**
	 * Counts icon downloads started but not yet reported; the wall is built only once it drops
	 * below one.
	 */
	private int pendingIconCount = 0;
	private PackageInstallReceiver installReceiver;
	private String userAgent = null;

	/**
	 * Message codes passed to NetworkController and the install receiver; AdMessageHandler
	 * switches on them.
	 */
	public static final int MSG_AD_LIST = 101;
	public static final int MSG_ICON_DOWNLOADED = 102;
	public static final int MSG_DIALOG_ICON = 103;
	public static final int MSG_CLEAR_ADS = 104;
	public static final int MSG_RELOAD = 105;

	private static final int AD_DELAY_MS = 2000;
	private static final int ANIM_DELAY_MS = 1500;
	public static final String EXTRA_UA = "ua";

	private static boolean sEnabled = true;

	/**
	 * Static so releaseResources can cancel APK downloads without an activity instance; tasks
	 * outlive the activity that started them.
	 */
	private static List<ApkDownloadTask> sDownloadTasks = new ArrayList<ApkDownloadTask>();
	
    /**
     * Each row is an {x, y} pair given as fractions of screen width and height, one per bubble
     * slot, so at most six bubbles fit.
     */
    private static final float[][] BUBBLE_POSITIONS = {
        {0.0726F, 0.0339F}, {0.2963F, 0.2343F}, {0.5881F, 0.3385F},
        {0.0556F, 0.4427F}, {0.4215F, 0.4969F}, {0.5333F, 0.0781F}
    };
	
	public static boolean isEnabled() {
		return sEnabled;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which is why it runs even ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		installReceiver = new PackageInstallReceiver(messageHandler);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");

		// The image loader is configured once here, before any bubble or dialog asks it to display
		// an icon; it uses RGB_565 and a single loader thread.
		ImageOptions options = new ImageOptions.ImageOptionsBuilder()
								.enableMemoryCache(true)
								.enableDiskCache(true)
								.setBitmapConfig(Bitmap.Config.RGB_565).build();
		
		ImageLoaderConfig config = new ImageLoaderConfig.ImageLoaderConfigBuilder(this)
									.setDefaultOptions(options)
									.setThreadPoolSize(1)
									.limitCacheSizes()
									.build();

		ImageLoader.getInstance().init(config);

		// Package added/removed broadcasts only carry a "package" data URI, so without the data
		// scheme the filter would match nothing.
		registerReceiver(installReceiver, intentFilter);

		try {
			setContentView(R.layout.activity_adwall);
		} catch (Exception e) {
			ADWallActivity.this.finish();
		}

		FileManager.setContext(getApplicationContext());
		// Chooses the server base URL from the file marker state before the first request is sent.
		configureDownloadMode();
		progressLayout = (FrameLayout) findViewById(R.id.progressbar_layout);
		wallLayout = (RelativeLayout) findViewById(R.id.ad_bubble_wall_main);
		networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		titleView = (TextView) findViewById(R.id.ad_bubble_wall_title);
		closeButton = (ImageView) findViewById(R.id.ad_bubble_wall_close);
		bgImage1 = (ImageView) findViewById(R.id.adwall_bg_01);
		bgImage2 = (ImageView) findViewById(R.id.adwall_bg_02);

		// An optional user-agent string from the launching intent; when absent, requestAds sends a
		// value from PackageUtils instead.
		userAgent = getIntent().getStringExtra(EXTRA_UA);

		closeButton.setOnClickListener(new CloseClickListener(this));
		networkErrorLayout.setOnClickListener(new NetworkErrorClickListener(this));

		// The progress view stays up until the handler either shows the wall, the empty view or
		// the network error view.
		showProgress();
		requestAds();
		
	}

    @Override
    protected void onStart() {
        super.onStart();
    }

	private void requestAds() {
		Log.d(TAG, "StartUpdateAD");

		AdRequest request = new AdRequest();
		AdRequest.AdRequestData data = request.getData();
		data.setPackageName(getPackageName());
		// Sends the last update time saved by the previous successful response, read from the ad
		// wall preferences file.
		data.setTimeStamp(new SpreadPreferences(this, SpreadPreferences.ADWALL_FILE_NAME).getAdLastUpdateTime());

		if (TextUtils.isEmpty(userAgent)) {
			data.setAppInfo(PackageUtils.buildCachePath(this));
		} else {
			data.setAppInfo(userAgent);
		}

		// The request is sent as a JSON body, and the reply arrives asynchronously as MSG_AD_LIST
		// on messageHandler.
		String jsonReq = new Gson().toJson(request);

		NetworkController.getInstance(this).startUpdateAd(jsonReq,
			messageHandler,
			MSG_AD_LIST);
	}

	private void populateAds() {
		hideProgress();
		hideEmpty();
		// A fresh list is created each time, so bubbles from an earlier build are not kept in it.
		adItems = new ArrayList<AdEntry>();
		titleView.setText(adData.getName());
		layoutAdItems(adData.getAppList());
		startAdAnimations();
	}

	private void layoutAdItems(AdResponse.AppInfo[] appList) {
		int i = 0;
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        int adWidth = 0;
		int offsetX = 0;
		// Largest left offset that still keeps a whole bubble inside the side margins. For
		// example, with a 1080 px screen, 16 px margins and a 200 px bubble, adWidth is 1080 - 32
		// - 200 = 848.
		adWidth = (int)(screenWidth
					- getResources().getDimension(R.dimen.activity_vertical_margin) * 2
					- getResources().getDimension(R.dimen.bubble_img_width));

		for (AdResponse.AppInfo appInfo : appList) {
			// Stops once six bubbles are placed, since i indexes BUBBLE_POSITIONS. Skipped entries
			// do not advance i, so they do not use up a slot.
			if (i > 5) {
				break;
			}

			AdEntry adEntry = new AdEntry(appInfo);

			// Downloaded apps are only shown when the server allows it; installed apps never are
			if (adEntry.resolveInstallSource(this) == 2
				&& !adData.getExistAppIsDisplay()) {
				continue;
			}

			if (adEntry.resolveInstallSource(this) == 1) {
				continue;
			}

            // Clamps x to adWidth. Slot 2 on a 1080 px screen gives 0.5881 * 1080 = 635 px, which
            // is below 848, so 635 is used as is.
            if (BUBBLE_POSITIONS[i][0] * screenWidth < adWidth) {
                offsetX = (int)(BUBBLE_POSITIONS[i][0] * screenWidth);
            } else {
                offsetX = adWidth;
            }
            
			// Y is not clamped. Slot 2 on a 1920 px screen gives 0.3385 * 1920 = 649 px after
			// truncation.
			int offsetY = (int)(BUBBLE_POSITIONS[i][1] * screenHeight);

            Log.d(TAG, "index : " + i + "X : " + offsetX + " Y : " + offsetY);

			LayoutInflater inflater = LayoutInflater.from(this);
			BubbleView bubbleView = (BubbleView) inflater.inflate(R.layout.ad_item_view, null);
			bubbleView.setADItem(adEntry);
			// The slot index is kept as the view tag, so listeners can tell bubbles apart.
			bubbleView.setTag(i);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = Math.abs(offsetY);
			layoutParams.leftMargin = Math.abs(offsetX);
			bubbleView.setLayoutParams(layoutParams);

			// Uses the cached icon when its file exists, else a blank placeholder; a failed
			// download therefore still produces a bubble.
			File iconFile = new File(adEntry.getImagePath());

			if (iconFile.exists()) {
				bubbleView.setIconPath(adEntry.getImagePath());
			} else {
				bubbleView.setIconResource(R.drawable.ad_iconblank);
			}

			// The expand and float animations take the slot index and AD_DELAY_MS; the click
			// animations are shared settings built once per bubble.
			Animation enterAnim = BubbleAnimationCreator.createExpandAnimation(this, i, AD_DELAY_MS, offsetX, offsetY);
			Animation exitAnim = BubbleAnimationCreator.createClickUpAnimation(this);
			Animation showAnim = BubbleAnimationCreator.createClickDownAnimation(this);
			Animation hideAnim = BubbleAnimationCreator.createFloatAnimation(this, i, AD_DELAY_MS);
			adEntry.setCallback(bubbleView);
			adEntry.setEnterAnimation(enterAnim);
			adEntry.setExitAnimation(exitAnim);
			adEntry.setShowAnimation(showAnim);
			adEntry.setHideAnimation(hideAnim);
			adEntry.setPosition(offsetX);
			adEntry.setWidth(offsetY);
			wallLayout.addView(bubbleView);
			adItems.add(adEntry);
			bubbleView.setOnClickListener(new AdItemClickListener(this));
			bubbleView.setOnTouchListener(new AdItemTouchListener(this));
			i++;
		}
	}

	@Override
	protected void onDestroy() {
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
            installReceiver = null;
        }

        // Pending messages are dropped before the handlers are nulled, so no queued result runs
        // against a destroyed activity.
        messageHandler.removeMessages(MSG_AD_LIST);
        messageHandler.removeMessages(MSG_ICON_DOWNLOADED);
        messageHandler.removeMessages(MSG_DIALOG_ICON);
        messageHandler.removeMessages(MSG_CLEAR_ADS);
        messageHandler = null;
        uiHandler.removeMessages(0);
        uiHandler = null;

        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        if (appInfoDialog != null && appInfoDialog.isShowing()) {
			appInfoDialog.dismiss();
        }

        appInfoDialog = null;

        adItems = null;
        progressLayout = null;
        wallLayout = null;
        emptyLayout = null;
        titleView = null;
        closeButton = null;

        super.onDestroy();
	}

	private void startAdAnimations() {
		// Every placed bubble starts its own enter animation; the per-slot delays come from how
		// layoutAdItems built them.
		for(AdEntry item : adItems) {
			item.getCallback().startAnimation(item.getEnterAnimation());
		}
	}

	/**
	 * Scales the image so its height becomes density times dialog_img_height, keeping the aspect
	 * ratio. With density 2, a dimension of 100 and a 50 px bitmap, the factor is 2 * 100 / 50 =
	 * 4.
	 */
	public Bitmap scaleBitmap(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float scale = metrics.density;
		scale *= getResources().getDimension(R.dimen.dialog_img_height);
		Matrix matrix = new Matrix();

		scale = scale / bitmap.getHeight();
		matrix.postScale(scale, scale);

		return Bitmap.createBitmap(bitmap, 0, 0,
			bitmap.getWidth(),
			bitmap.getHeight(), matrix, true);
	}

	private void showBackgrounds() {
		if (bgImage1 != null && bgImage1.getVisibility() != View.VISIBLE) {
			bgImage1.setVisibility(View.VISIBLE);
		}

		if (bgImage2 != null && bgImage2.getVisibility() != View.VISIBLE) {
			bgImage2.setVisibility(View.VISIBLE);
		}

		bgImage1.startAnimation(BubbleAnimationCreator.createPulseAnimation(this, 1, ANIM_DELAY_MS));
		bgImage2.startAnimation(BubbleAnimationCreator.createPulseAnimation(this, 2, ANIM_DELAY_MS));
	}

	/**
	 * The show and hide helpers skip null views and only change visibility when it differs from
	 * the target.
	 */
	private void showProgress() {
		if (progressLayout != null && progressLayout.getVisibility() != View.VISIBLE) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgress() {
		if (progressLayout != null && progressLayout.getVisibility() != View.GONE) {
			progressLayout.setVisibility(View.GONE);
		}
	}

	private void showNetworkError() {
		hideProgress();
		if (networkErrorLayout != null && networkErrorLayout.getVisibility() != View.VISIBLE) {
			networkErrorLayout.setVisibility(View.VISIBLE);
		}
	}

	private void hideNetworkError() {
		if (networkErrorLayout != null && networkErrorLayout.getVisibility() != View.GONE) {
			networkErrorLayout.setVisibility(View.GONE);
		}
	}

	private void showEmpty() {
		hideProgress();
		if (emptyLayout != null && emptyLayout.getVisibility() != View.VISIBLE) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	private void hideEmpty() {
		if (emptyLayout != null && emptyLayout.getVisibility() != View.GONE) {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns an empty map until an ad response has been stored; after that it carries the ad id
	 * and type.
	 */
	private HashMap<String, String> buildBaseParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		
		if (adData != null) {
			params.put("ad_id", String.valueOf(adData.getAdId()));
			params.put("ad_type", String.valueOf(adData.getType()));
		}
		
		return params;
	}

	/**
	 * Adds the entry's fields to the base parameters under the keys shown, so click reports also
	 * carry ad_id and ad_type.
	 */
	private HashMap<String, String> buildClickParams(AdEntry item) {
		HashMap<String, String> params = ADWallActivity.this.buildBaseParams();
		
		params.put("app_name", item.getUrl());
		params.put("app_actiontype", String.valueOf(item.getDuration()));
		params.put("app_actionurl", item.getTitle());
		params.put("app_scheme", item.getClickUrl());
		
		return params;
	}

	static class AdMessageHandler extends Handler {
		WeakReference<ADWallActivity> activityRef;

		AdMessageHandler(ADWallActivity adWallActivity) {
			activityRef = new WeakReference<ADWallActivity>(adWallActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Results that arrive after the activity is gone or finishing are ignored.
			final ADWallActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// Every message is cast to ApiResponse; a network failure is signalled by the message
			// text "network_error".
			final NetworkController.ApiResponse response = (NetworkController.ApiResponse) msg.obj;

			switch (msg.what) {
				case MSG_AD_LIST:
					if (response.message.equals("network_error")) {
						activity.showNetworkError();
						return;
					}

					try {
						Gson parser = new Gson();
						// Any exception while parsing or processing the response ends handling
						// quietly, leaving the current views as they are.
						AdResponse data = parser.fromJson(response.message, AdResponse.class);
						activity.adData = data.getContent();

						// A nonzero status or a missing content block counts as "no ads" and shows
						// the empty view.
						if (data.getStatus() != 0 || activity.adData == null) {
							activity.showEmpty();
							break;
						}

						// The server's update time is saved before the list is checked, so an
						// empty list still updates the stored timestamp.
						new SpreadPreferences(activity, SpreadPreferences.ADWALL_FILE_NAME).setAdLastUpdateTime(activity.adData.getLastUpdate());

						if (activity.adData.getAppList().length <= 0) {
							activity.showEmpty();
						} else {
							// The parsed content is cached as JSON under "spread_ad_content" in
							// the same preferences file.
							String serverContent = parser.toJson(activity.adData);
							new SpreadPreferences(activity, SpreadPreferences.ADWALL_FILE_NAME).put("spread_ad_content", serverContent);

							AdResponse.AppInfo infoList[] = activity.adData.getAppList();

							for (AdResponse.AppInfo appInfo : infoList) {
								String iconUrl = appInfo.getIconUrl();
								if (iconUrl == null) {
									continue;
								}

								// The icon's cache name is the last URL path segment; for example,
								// ".../img/a.png" becomes "a.png". Icons with no URL or no slash
								// are skipped and not counted.
								int indexServerFile = iconUrl.lastIndexOf("/");
								if (indexServerFile == -1) {
									continue;
								}

								String serverPathName = iconUrl.substring(indexServerFile + 1, iconUrl.length());
								String filePath = FileManager.getIconFilePath(serverPathName);
								File file = new File(filePath);

								// Only missing icons are downloaded, and each download adds one to
								// pendingIconCount.
								if (!file.exists()) {
									NetworkController.getInstance(activity).startDownloadPic(iconUrl,
										filePath,
										activity.messageHandler,
										ADWallActivity.MSG_ICON_DOWNLOADED,
										null);

									activity.pendingIconCount++;
								}
							}

							// Show the wall at once when no icon has to be downloaded
							if (activity.pendingIconCount < 1) {
								activity.populateAds();
							}
						}
					} catch (Exception e) {
						break;
					}
					break;
				case MSG_ICON_DOWNLOADED:
					// Each finished download, successful or not, lowers the count. With three
					// downloads the count goes 3, 2, 1, 0, and only the last one builds the wall.
					activity.pendingIconCount--;

					// A failure returns early only while other downloads are still pending; the
					// last failure still builds the wall, and missing icons get the placeholder.
					if (response.message.equals("network_error") && activity.pendingIconCount > 0) {
						return;
					}

					if (activity.pendingIconCount < 1) {
						activity.populateAds();
					}
					break;
				case MSG_DIALOG_ICON:
					if (response.message.equals("network_error")) {
						return;
					}

					// The dialog may have been dismissed while its icon was downloading, so it is
					// refreshed only if it is still showing.
					if ( getAppInfoDialog(activity) != null
							&&  getAppInfoDialog(activity).isShowing()) {
						getAppInfoDialog(activity).reloadIcon();
					}
					break;
				case MSG_CLEAR_ADS:
					// Each bubble is hidden, stopped and emptied before the wall drops all its
					// views. populateAds then rebuilds everything from the stored adData without a
					// new request.
					for (AdEntry item : (List<AdEntry>) getAdItems(activity)) {
						BubbleView view = item.getCallback();
						view.setVisibility(View.GONE);
						view.clearAnimation();
						view.removeAllViews();
					}

					getWallLayout(activity).removeAllViews();
					getAdItems(activity).clear();
					activity.populateAds();
					break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * A detail dialog for one ad entry; its icon is cached at the entry's APK path and loaded
	 * through the shared ImageLoader.
	 */
	public class AppInfoDialog extends Dialog {
		private TextView descriptionView;
		private TextView titleView;
		private TextView subtitleView;
		private ImageView iconView;
		private Button downloadButton;
		private Button cancelButton;
		private Context dialogContext;
		private Bitmap iconBitmap = null;

		private AdEntry adItem;

		public final ADWallActivity activity = ADWallActivity.this;

		public static AdEntry getAdItem(AppInfoDialog dialog) {
			return dialog.adItem;
		}

		public static Context getDialogContext(AppInfoDialog dialog) {
			return dialog.dialogContext;
		}

		public AppInfoDialog(Context context, AdEntry item) {
			super(context);

			adItem = item;
			dialogContext = context;
		}

		public void reloadIcon() {
			File file = new File(adItem.getApkPath());

			if (file.exists()) {
				 Log.d(TAG, "######reset bitmap");
				 iconView.setBackgroundResource(0);
				 iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				 ImageLoader.getInstance().display("file://" + adItem.getApkPath(), iconView);
			}
		}

		@Override
		public void dismiss() {
			// Recycles a held bitmap before closing so its pixel memory is freed right away.
			if (iconBitmap != null && !iconBitmap.isRecycled()) {
				Log.d(TAG, "#####call recycle");
				iconBitmap.recycle();
				iconBitmap = null;
			}

			super.dismiss();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Called before setContentView, which the title feature requires.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_app_info);

			titleView = (TextView) findViewById(R.id.dialog_app_info_title);
			subtitleView = (TextView) findViewById(R.id.dialog_app_info_second_title);
			iconView = (ImageView) findViewById(R.id.dialog_app_info_img);
			descriptionView = (TextView) findViewById(R.id.dialog_app_info_text);
			cancelButton = (Button) findViewById(R.id.dialog_app_info_cancel);
			downloadButton = (Button) findViewById(R.id.dialog_app_info_download);
			descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
			titleView.setText(adItem.getUrl());
			String secondTitle  = "";

			if (!TextUtils.isEmpty(adItem.getVersionName())) {
				secondTitle += adItem.getVersionName() + "|";
			}

			// Builds the subtitle as "version|sizeM"; for example, version "1.2" and scale 5 give
			// "1.2|5M", and an empty version gives just "5M".
			secondTitle += adItem.getScale() + "M";
			subtitleView.setText(secondTitle);

			descriptionView.setText(adItem.getMd5());
			cancelButton.setOnClickListener(new CancelClickListener2(this));
			downloadButton.setOnClickListener(new DownloadClickListener(this));
			File file = new File(adItem.getApkPath());

			// A missing icon is downloaded to the path reloadIcon reads from. Its result comes
			// back as MSG_DIALOG_ICON, which calls reloadIcon if the dialog is still showing.
			if (!file.exists()) {
				NetworkController.getInstance(dialogContext).startDownloadPic(adItem.getApkUrl(),
					adItem.getApkPath(),
					ADWallActivity.this.messageHandler,
					ADWallActivity.MSG_DIALOG_ICON,
					null);
			} else {
				reloadIcon();
			}
		}
	}

	/**
	 * 获取广告数据列表
	 */
	public static List getAdItems(ADWallActivity adWallActivity) {
		// These static accessors expose private fields and methods to code that only holds an
		// activity reference.
		return adWallActivity.adItems;
	}

	/**
	 * 获取包装广告的外层view
	 */
	public static RelativeLayout getWallLayout(ADWallActivity activity) {
		return activity.wallLayout;
	}

	/**
	 * 获取广告信息dialog
	 */
	public static ADWallActivity.AppInfoDialog getAppInfoDialog(ADWallActivity activity) {
		return activity.appInfoDialog;
	}

	/**
	 * 设置广告信息dialog
	 */
	public static ADWallActivity.AppInfoDialog setAppInfoDialog(ADWallActivity activity, ADWallActivity.AppInfoDialog appInfoDialog) {
		activity.appInfoDialog = appInfoDialog;
		return activity.appInfoDialog;
	}

	/**
	 * 获取广告请求的基本参数
	 */
	public static HashMap getAdParams(ADWallActivity activity) {
		return activity.buildBaseParams();
	}

	/**
	 * 获取广告点击请求的参数
	 */
	public static HashMap getAdClickParams(ADWallActivity activity, AdEntry adEntry) {
		return activity.buildClickParams(adEntry);
	}

	/**
	 * 判断是否为http或https地址
	 */
	public static boolean isHttpUrl(ADWallActivity activity, String url) {
		return activity.isHttpUrl(url);
	}

	/**
	 * 处理广告
	 */
	public static void handleAdClick(ADWallActivity activity, AdEntry adEntry) {
		activity.handleAdClick(adEntry);
	}

	/**
	 * 显示等待视图
	 */
	public static void showProgress(ADWallActivity activity) {
		activity.showProgress();
	}

	/**
	 * 请求广告数据
	 */
	public static void requestAds(ADWallActivity activity) {
		activity.requestAds();
	}

	/**
	 * 隐藏网络错误的视图
	 */
	public static void hideNetworkError(ADWallActivity activity) {
		activity.hideNetworkError();
	}

	private void handleAdClick(AdEntry item) {		
		try {
			// Only acts when the trimmed, lower-cased title ends in ".apk". The URL is built from
			// the title as it stands, and a malformed URL is only printed.
			if (item.getTitle().trim().toLowerCase().endsWith(".apk")) {
				URL url = new URL(item.getTitle());

				// When registerKey returns false, no task is started and only the "downloading"
				// toast is shown.
				if (PackageUtils.registerKey(item.getUrl())) {					
					ApkDownloadTask task = new ApkDownloadTask(getApplicationContext(), item.getUrl());
					// The task is recorded in the static list before it starts, so
					// releaseResources can cancel it later.
					sDownloadTasks.add(task);
					task.execute(url);
					Toast.makeText(this, getResources().getString(R.string.toast_download_text) + item.getUrl(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getResources().getString(R.string.toast_downloading_text), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private boolean isHttpUrl(String url) {
		boolean result = false;
		
		if (url.startsWith("http://")
				|| (url.startsWith("https://"))) {
			result = true;
		}
		
		return result;
	}

	private void configureDownloadMode() {
		// Marker state 1 selects the beta base URL and 2 the YZ one; any other value leaves
		// HttpUtils.BASE_URL unchanged. The field is static, so the choice affects every later
		// user.
		switch (FileManager.getMarkerState()) {
			case 1:
				HttpUtils.BASE_URL = HttpUtils.BETA_BASE_URL;
				break;
			case 2:
				HttpUtils.BASE_URL = HttpUtils.YZ_BASE_URL;
		}
	}
	
	public static void releaseResources(Context context) {
		if (sDownloadTasks != null) {
			// Cancels, with interruption, every recorded APK download that is not already
			// cancelled.
			for (ApkDownloadTask task : sDownloadTasks) {
				if (task != null && !task.isCancelled()) {
					task.cancel(true);
				}
			}
		}

		NotificationHelper.cancelAll2(context);		
		PackageUtils.clearSequenceMap();
	}

	/**
	 * Built at construction time like messageHandler. onDestroy removes its messages and nulls it,
	 * so getUiHandler returns null after destruction.
	 */
	private Handler uiHandler = new  UiHandler(this);
	/**
	 * 获取ui更新handler
	 */
	public static Handler getUiHandler(ADWallActivity activity) {
		return activity.uiHandler;
	}

}
