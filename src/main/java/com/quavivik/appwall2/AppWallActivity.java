/*
 * Shows a list of recommended apps in a ListView. onCreate reads the intent extras and binds the
 * views, then loadData chooses a source. With no network it only sets a default background. In
 * exchange mode with a non-empty code, an ExchangeViewManager fills trueContent and listView.
 * Otherwise it shows the list cached in the ImageCache singleton, or runs AppListTask, whose
 * onAppsLoaded callback shows the result and caches it. AppWallListenerHolder is told of open,
 * init and close at create, resume and pause.
 */
package com.quavivik.appwall2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavivik.appwall.R;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

import java.util.List;

import analytics.RecommendAdapter;
import analytics.AppInfo2;
import analytics.AppListTask;
import analytics.AppWallInitListener;
import analytics.AppWallListenerHolder;
import analytics.CloseClickListener2;
import analytics.ImageCache;

public class AppWallActivity extends Activity implements AppListTask.AppListCallback{
	/**
	 * Extra key for the boolean that picks the exchange path; a missing value reads as false,
	 * which sends loadData down the app-list path.
	 */
	public static String USER_UMENG_KEY = "isUserUmeng";

	/**
	 * Extra key for the code given to ExchangeDataService; in exchange mode a null or empty code
	 * means loadData shows nothing.
	 */
	public static String UMENG_CODE_KEY = "mUmengCode";

	private RelativeLayout contentLayout;

	private ViewGroup trueContent;

	private ImageView backButton;

	private ListView listView;

	private boolean useExchange = true;

	private String umengCode;

	/**
	 * While true, loadData shows the cached list and starts AppListTask only when that cache is
	 * null or empty.
	 */
	private boolean useCache = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appwall);
		
		// Must run before initData, because loadData branches on useExchange and umengCode.
		readArguments();

		// Views are bound before loading because loadData and onAppsLoaded write into
		// contentLayout, listView and trueContent.
		findViews();

		bindListeners();

		initData();
		// Runs once per creation, after loading has started; onResume and onPause send init and
		// close on every cycle.
		AppWallListenerHolder.dispatchOpen(this);
	}

	private void readArguments() {
		Bundle b = getIntent().getExtras();
		useExchange = b.getBoolean(USER_UMENG_KEY);
		umengCode = b.getString(UMENG_CODE_KEY);
	}

	private void findViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.apwall_content);
		listView = (ListView) findViewById(R.id.appwall_list);
		trueContent = (ViewGroup) findViewById(R.id.appwall_trueContent);
		backButton = (ImageView) findViewById(R.id.header_back);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new CloseClickListener2(this));
	}

	private void initData() {
		loadData();
	}

	public void loadData() {
		// Offline, only the background changes; no task or exchange view is created, so the list
		// stays empty until loadData runs again.
		if (!isNetworkAvailable(this)) {
			setPageBackground(R.drawable.ad_default);
		} else {
			if (useExchange) {
				if (umengCode != null && !umengCode.equals("")) {
					ExchangeDataService service = new ExchangeDataService(umengCode);
					ExchangeViewManager viewManager = new ExchangeViewManager(this, service);
					viewManager.addView(trueContent, listView);
					// The init listener is attached to the service after the view manager has been
					// wired to the containers.
					service.initializeListener = new AppWallInitListener(this);
				}
			} else {
				if (useCache) {
					List<AppInfo2> list = loadCachedList();
					// Null and empty are both treated as a cache miss, so the list is fetched with
					// AppListTask.
					if (list == null || list.size() == 0) {
						new AppListTask(this, this).execute();
					} else {
						listView.setAdapter(new RecommendAdapter(this, list, listView));
					}
				} else {
					new AppListTask(this, this).execute();
				}
			}
		}
	}

	private List<AppInfo2> loadCachedList() {
		return ImageCache.getInstance().getList();
	}

	/**
	 * True only when an active network exists, reports isConnected, and is in the CONNECTED state;
	 * a null manager or no active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = null;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected())
				if (info.getState() == NetworkInfo.State.CONNECTED)
					return true;
		}
		return false;
	}

	public void setPageBackground(int resId) {
		if (contentLayout != null)
			contentLayout.setBackgroundResource(resId);
	}

	public void setPageBackgroundColor(int color) {
		if (contentLayout != null)
			contentLayout.setBackgroundColor(color);
	}

	@Override
	public void onAppsLoaded(List<AppInfo2> appList) {
		listView.setAdapter(new RecommendAdapter(this, appList, listView));
		ImageCache.getInstance().setList(appList);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppWallListenerHolder.dispatchClose(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppWallListenerHolder.dispatchInit(this);
	}
	
	
	/**
	 * Static accessor that gives other classes access to the private trueContent container.
	 */
	public static ViewGroup getTrueContent(AppWallActivity context) {
		return context.trueContent;
	}
}
