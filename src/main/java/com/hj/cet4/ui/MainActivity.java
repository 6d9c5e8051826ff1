package com.hj.cet4.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hj.adwall.ADWallActivity;
import com.hj.cet4.R;
import com.hj.cet4.fragment.ContentFragmentPagerAdapter;
import com.hj.cet4.fragment.ShelfFragmentFour;
import com.hj.cet4.fragment.ShelfFragmentSix;
import com.hj.function.spread.SpreadThread;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import analytics.AdPrefs;
import analytics.AdWallClickListener;
import analytics.AnalyticsCallback;
import analytics.AnalyticsDispatcher;
import analytics.AppConfig;
import analytics.AppConstants;
import analytics.AppWallListenerHolder;
import analytics.BbsEnterListener;
import analytics.BookDbHelper;
import analytics.BookFrame;
import analytics.BulbsUtils;
import analytics.DateUtils;
import analytics.DownloadTaskManager;
import analytics.ExchangeBanner;
import analytics.DumpUploader;
import analytics.FileUtil;
import analytics.ImageLoader;
import analytics.ImageLoaderConfig;
import analytics.ImageOptions;
import analytics.MainPageChangeListener;
import analytics.MainTimeoutTask;
import analytics.NoopTouchListener;
import analytics.SmallBulbsView;
import analytics.TabCheckedListener;
import analytics.Tracker2;
import analytics.UpdateDismissListener;
import analytics.UmengAdView;
import analytics.UpdateDownloadListener2;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	private Context context4 = this;
	public static final String TAG = "MainActivity";
	private ProgressDialog progressDialog = null;
	private static Boolean backPressed = false;
	public RelativeLayout adLayout;
	public static ExchangeBanner adHelper;
	private ViewPager viewPager;
	private int pageCount;
	public RadioGroup dotGroup = null;
	private ImageButton adwallButton;
	private DownloadTaskManager appHelper;

	public static Context getContext(MainActivity mainActivity) {
		return mainActivity.context4;
	}

	public static Boolean setBackPressed(Boolean backPressed) {
		MainActivity.backPressed = backPressed;
		return backPressed;
	}

	public static ViewPager getViewPager(MainActivity mainActivity) {
		return mainActivity.viewPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppConstants.loadSettings(context4);
		setContentView(R.layout.activity_main);
		dotGroup = (RadioGroup) findViewById(R.id.dotGroupButton);
		adwallButton = (ImageButton) findViewById(R.id.btn_adwall);
		adwallButton.setOnClickListener(new AdWallClickListener(MainActivity.this));
		setupBbsIcon();

		initImageLoader();

		ImageView coverView = (ImageView) findViewById(R.id.cover_back);
		coverView.setOnTouchListener(new NoopTouchListener(this));
		
		initScreenMetrics();
		initAppHelper();
		
		AppWallListenerHolder.setListener(new LifecycleListener());

		if (AppConstants.loadInBackground) {
			new FirstStartTask().execute();
		} else {
			initDatabase();
			
			setupDots(setupViewPager());
			showContent();
			coverView.setVisibility(View.GONE);
		}
		
		new VersionCheckTask().execute();
		new ShareReminderTask().execute("open");
		
		// 启动传播线程
		new SpreadThread(this, null, new AnalyticsCallback(this)).start();
	}
	
	
	private void setupBbsIcon() {
		ImageView bbsIv = (ImageView) findViewById(R.id.bbs_icon);
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String url = appInfo.metaData.getString("HJ_BBS_URL");
			String ua = appInfo.metaData.getString("HJ_BBS_UA");
			if ((url == null || ua == null) || TextUtils.isEmpty(url) || TextUtils.isEmpty(ua)
					|| url.contains("cpz_bbs_url") || ua.contains("cpz_bbs_ua")) {
				bbsIv.setVisibility(View.GONE);
				return;
			}
			
			bbsIv.setVisibility(View.VISIBLE);
			bbsIv.setOnClickListener(new BbsEnterListener(this, url, ua));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void vibrate2(long milliseconds) {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		long[] pattern = { 0, milliseconds };
		vibrator.vibrate(pattern, -1);
	}
	
	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int realWidth = dm.widthPixels;
		int realHeight = dm.heightPixels;
		AppConfig.launchCount = realWidth;
		AppConfig.loginState = realHeight;
		float xScale = realWidth / 320f;
		float yScale = realHeight / 480f;
		AppConfig.xScale = xScale;
		AppConfig.yScale = yScale;
		AppConfig.channelId = BulbsUtils.getChannel(context4);
	}
	
	private void initImageLoader() {
		ImageOptions options = new ImageOptions.ImageOptionsBuilder()
				.enableMemoryCache(true)
				.enableDiskCache(true)
				.setBitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoaderConfig configuration = new ImageLoaderConfig.ImageLoaderConfigBuilder(this)
				.setDefaultOptions(options)
				.setThreadPoolSize(1)
				.limitCacheSizes()
				.build();
		ImageLoader.getInstance().init(configuration);
		
		SmallBulbsView smallImage = (SmallBulbsView) findViewById(R.id.small_image);
		smallImage.setRedPointEnable(false);
		smallImage.loadBulbs(MainActivity.this, "");
		
		AnalyticsDispatcher.getInstance().setReceiver(new AnalyticsListener());
	}
	
	public void initAppData() {
		this.deleteDatabase("ContentFrame.db");
		BookFrame iBookList = BookFrame.loadBookFrame(context4);
		BookDbHelper dbHelper = new BookDbHelper(context4);
		dbHelper.saveBooks(iBookList, context4);
		
		AppConstants.bookPageType = Integer.valueOf(iBookList.getPageBookType());
		AppConstants.booksName = iBookList.getBookName();
		AppConstants.bookLanguage = iBookList.getLanguage();
		AppConstants.saveSettings(context4);
	}
	
	private boolean isFirstStart() {
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			int versionCode = pinfo.versionCode;
			SharedPreferences settings = getSharedPreferences("Guide", 0);
			return settings.getBoolean(new StringBuilder("ifStart").append(versionCode).toString(), false);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public void clearCache() {
		FileUtil.deleteRecursively(new File(AppConfig.SD_BASE_DIR + AppConfig.APP_TYPE));
	}
	
	private void showContent() {
		RelativeLayout progressRlayout = (RelativeLayout) findViewById(R.id.progressRL);
		progressRlayout.setVisibility(View.GONE);
		RelativeLayout pagerRlayout = (RelativeLayout) findViewById(R.id.viewPagerRelativeLayout);
		pagerRlayout.setVisibility(View.VISIBLE);
	}
	
	private void initAppHelper() {
		appHelper = DownloadTaskManager.getInstance((FragmentActivity) this.context4, "com.hj.cet4");
	}
	
 
	private void initDatabase() {
		long time = System.currentTimeMillis();
		BookDbHelper dbHelper = new BookDbHelper(context4);
		dbHelper.cacheBookBackgrounds(context4);
		Log.i("MainActivity", String.valueOf(System.currentTimeMillis() - time));
	}
	
	class FirstStartTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... arg0) {
			Log.d(TAG, "VALUE_APP_FIRST_OPEN-->" + AppConstants.isFirstOpen);
			Log.d(TAG, "isFirstStart-->" + isFirstStart());
			if (AppConstants.isFirstOpen || !isFirstStart()) {
				Log.d(TAG, "init");
				initAppData();
				clearCache();
				BookDbHelper dbHelper = new BookDbHelper(getContext(MainActivity.this));
				dbHelper.checkSdCardResources(MainActivity.getContext(MainActivity.this));
				AppConstants.isFirstOpen = false;
				AppConstants.saveSettings(getContext(MainActivity.this));
				try {
					PackageInfo pinfo = getContext(MainActivity.this).getPackageManager().getPackageInfo(
							getContext(MainActivity.this).getPackageName(), 0);
					int versionCode = pinfo.versionCode;
					SharedPreferences settings = getContext(MainActivity.this).getSharedPreferences("Guide", 0);
					SharedPreferences.Editor e = settings.edit();
					e.putBoolean(new StringBuilder("ifStart").append(versionCode).toString(), true);
					e.commit();
				} catch (NameNotFoundException e1) {
					e1.printStackTrace();
				}
			}
			initDatabase();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			finishStart(result);
		}

		protected void finishStart(Void result) {
			super.onPostExecute(result);
			int tabNum = setupViewPager();
			setupDots(tabNum);
			showContent();
		}
	}

	public int setupViewPager() {
		try {
			viewPager = (ViewPager) findViewById(R.id.vPager);
			final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

			AppConstants.loadSettings(context4);
			int tabType = AppConstants.bookPageType;
			BookDbHelper dbHelper = new BookDbHelper(context4);
			int count = dbHelper.getBookCount(context4);
			int tabNum = calculatePageCount(tabType, count);

			for (int i = 0; i < tabNum; i++) {
				addFragment(fragments, tabType, i);
			}
			viewPager.setAdapter(new ContentFragmentPagerAdapter(getSupportFragmentManager(), fragments));
			viewPager.setCurrentItem(0);
			viewPager.setOffscreenPageLimit(tabNum);
			viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
			setupAd();
			return tabNum;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	private int calculatePageCount(int tabType, int count) {
		int tabNum = 0;
		if (tabType == 1) {
			tabNum = (count - 1) / 6 + 1;
		} else if (tabType == 2) {
			tabNum = (count - 1) / 4 + 1;
		}
		return tabNum;
	}

	private void setupDots(int tabNum) {
		for (int i = 0; i < tabNum; i++) {
			if (tabNum > 1) {
				addDot(i);
			}
		}
	}

	private void addDot(int i) {
		RadioButton rb = new RadioButton(context4);
		rb.setId(i);
		rb.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT));
		rb.setButtonDrawable(R.drawable.dot_bg);
		rb.setText("");
		rb.setBackgroundColor(Color.TRANSPARENT);
		rb.setMaxWidth(30);
		rb.setTag(Integer.valueOf(i));
		rb.setOnCheckedChangeListener(new TabCheckedListener(MainActivity.this, rb));
		dotGroup.addView(rb);
		if (i == 0) {
			dotGroup.check(0);
		}
	}

	private void addFragment(ArrayList<Fragment> fragments, int tabType, int i) {
		Bundle b;
		switch (tabType) {
		case 1:
			ShelfFragmentSix tmpFragment = new ShelfFragmentSix();
			b = new Bundle();
			b.putInt("pageNumber", i);
			tmpFragment.setArguments(b);
			fragments.add(tmpFragment);
			break;
		case 2:
			ShelfFragmentFour tmpFragment2 = new ShelfFragmentFour();
			b = new Bundle();
			b.putInt("pageNumber", i);
			tmpFragment2.setArguments(b);
			fragments.add(tmpFragment2);
			break;
		default:
			ShelfFragmentSix tmpFragment3 = new ShelfFragmentSix();
			b = new Bundle();
			b.putInt("pageNumber", i);
			tmpFragment3.setArguments(b);
			fragments.add(tmpFragment3);
			break;
		}
	}

	private void setupAd() {
		UmengAdView adview = (UmengAdView) findViewById(R.id.adview_ad);
		String channelId = adview.getUmengCode();
		adLayout = (RelativeLayout) findViewById(R.id.library_ad0);
		final RelativeLayout ad0Layout = (RelativeLayout) findViewById(R.id.library_ad0);
		adHelper = new ExchangeBanner(adLayout, ad0Layout, context4, channelId);
	}

	public void closeAd(View view) {
		Date now = new Date();
		String date = DateUtils.formatDateWithPattern(now, "yyyyMMdd");
		AdPrefs.saveAdDate(date, context4);
		adLayout.setVisibility(View.GONE);
	}

	public class VersionCheckTask extends AsyncTask<Void, Void, Integer> {
		public final MainActivity activity = MainActivity.this;
		public float currentVersion;
		float newVersion;
		public String downloadUrl = "";
		String description = "";
		static final int SUCCESS = 1;
		static final int FAILED = 0;

		@Override
		protected Integer doInBackground(Void... v) {
			String versionInfo = "";
			URI uri = null;
			try {
				URL url = new URL(AppConfig.UPDATE_URL);
				uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), url.getQuery(), null);
			} catch (URISyntaxException e1) {
			} catch (MalformedURLException e) {
			}
			HttpGet request = new HttpGet(uri);
			try {
				BasicHttpParams pm = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(pm, 3000);
				DefaultHttpClient httpclient = new DefaultHttpClient(pm);
				HttpResponse response = httpclient.execute(request);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					versionInfo = EntityUtils.toString(response.getEntity());
				}
				PackageInfo pm2 = getPackageManager().getPackageInfo(getPackageName(), 0);
				currentVersion = pm2.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (versionInfo == null || "".equals(versionInfo)) {
				return FAILED;
			} else {
				try {
					JSONObject json = new JSONObject(versionInfo);
					newVersion = Float.parseFloat(json.getString("ver"));
					downloadUrl = json.getString("url");
					description = json.getString("desc");
					return SUCCESS;
				} catch (JSONException e) {
					e.printStackTrace();
					return FAILED;
				}
			}
		}

		@Override
		protected void onPostExecute(Integer i) {
			showUpdateDialog(i);
		}

		protected void showUpdateDialog(Integer i) {
			if (i == FAILED) {
				return;
			}
			if (this.newVersion <= this.currentVersion) {
				return;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getContext(MainActivity.this));
			builder.setTitle(MainActivity.this.getResources().getString(R.string.findNewVersion));
			if (description != null && !description.trim().equals("")) {
				builder.setMessage(description);
			}
			builder.setPositiveButton(R.string.update, new UpdateDownloadListener2(this));
			builder.setNegativeButton(R.string.Cancel, new UpdateDismissListener(this));
			builder.show();
			super.onPostExecute(i);
		}
	}

	public DownloadTaskManager getAppHelper() {
		return appHelper;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)// KEYCODE_BACK表示系统按钮
		{
			handleBackPress();
		}
		return false;
	}
	
	private void handleBackPress() {
		if (!backPressed) {
			backPressed = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new MainTimeoutTask(this), 2000);
		} else {
			ADWallActivity.releaseResources(this.getApplicationContext());
			finish();
			System.exit(0);
		}
	}
	
	
	
	public class AnalyticsListener implements Tracker2 {

		@Override
		public void setUserId(String uid) {
		}

		@Override
		public void endPage(Context context, String clientInfo) {
		}

		@Override
		public void onAccountLogin(Context context, String accessToken) {
			DumpUploader.onUserLogin(context, accessToken);
		}

		@Override
		public void reportError(Context context, Throwable thr) {
			DumpUploader.reportError(context, thr);
		}

		@Override
		public void onAccountLogout(Context context, String accessToken) {
			DumpUploader.onUserRefresh(context, accessToken);
		}

		@Override
		public void trackEventValue(Context context, String name, long count) {
			DumpUploader.onEventCount(context, name, Long.valueOf(count));
		}

		@Override
		public void onResume(Context context) {
			DumpUploader.onAppExit(context);
		}

		@Override
		public void init(Context context) {
			DumpUploader.onAppStart(context);
		}

		@Override
		public void trackProps(Context context, HashMap<String, String> properties) {
			DumpUploader.onAppStart(context);
		}

		@Override
		public void trackEventJson(Context context, String eventName, JSONObject properties) {
			DumpUploader.onEventJson(context, eventName, properties);
		}

		@Override
		public void trackPropsTagged(Context context, HashMap<String, String> properties,
				String... finishedPages) {
			DumpUploader.onPagesFinished(context, properties, finishedPages);
		}


		@Override
		public void startPage(Context context, String pageName) {
		}

		@Override
		public void trackEventProps(Context context, String eventName,
				HashMap<String, String> properties) {
			DumpUploader.onEvent(context, eventName, properties);
			MobclickAgent.onEvent(context, eventName, properties);
		}

		@Override
		public void trackEventDuration(Context context, String pageName, long measure, long bit) {
			DumpUploader.onEventMeasure(context, pageName, Long.valueOf(measure), Long.valueOf(bit));
		}

		@Override
		public void onPause(Context context) {
		}

		@Override
		public void startPageProps(Context context, String pageName, HashMap<String, String> properties) {
		}

		@Override
		public void trackEventDetail(Context context, String eventName, Long measure, Long bit,
				HashMap<String, String> properties) {
			DumpUploader.onEventRange(context, eventName, measure, bit, properties);
		}

		@Override
		public void trackEvent(Context context, String label) {
		}

	}
	
	public class LifecycleListener implements AppWallListenerHolder.AppWallListener {

		@Override
		public void onInit(Context context) {
		}

		@Override
		public void onOpen(Context context) {
			MobclickAgent.onResume(context);
		}

		@Override
		public void onClose(Context context) {
			MobclickAgent.onPause(context);
		}
		
	}

}
