/*
 * Startup screen that prepares the app before MainActivity or the guide opens. onCreate reads the
 * package version, lays out the screen with a splash when the HJ_SPREAD_LOAD manifest flag is set,
 * and records screen metrics and the channel into AppConfig. It then starts FirstOpenThread, which
 * on the first launch of a version code parses the content frame into a fresh database. When the
 * splash is off, the thread afterwards messages the handler to move on, and static wrappers expose
 * the private checks and navigation to code outside the class.
 */
package com.hj.cet4.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hj.cet4.R;
import com.hj.cet4.fragment.GuidViewFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

import analytics.AppCleaner;
import analytics.AppConfig;
import analytics.AppConstants;
import analytics.AppInfo;
import analytics.BookDbHelper;
import analytics.BookFrame;
import analytics.BulbsUtils;
import analytics.FileUtil;
import analytics.LoadingBiCallback;
import analytics.LoadingHandler;
import analytics.LoadingReadyCheck;
import analytics.LoadingTimeoutTask;
import analytics.PageTracker;
import analytics.SplashLoader;
import analytics.SplashView;
import analytics.DownloadTaskManager;

/**
 * 启动等待页面，预加载配置文件到数据库。
 *
 */
public class LoadingActivity extends BaseActivity implements GuidViewFragment.GuideCallback {
    private static String TAG = "LoadingActivity";
    public static AppInfo appInfo;
    /**
     * Bound to this activity; FirstOpenThread sends it message 1.
     */
    Handler handler = new LoadingHandler(this);
    private BookFrame contentDb = null;
    private String appName;
    /**
     * Stays 1 if the package lookup in readVersionInfo fails.
     */
    private int versionCode = 1;
    private DownloadTaskManager updateManager;
    private String packageName;
    private Context context3 = this;
    /**
     * Relative path under external storage, to which createAppDir appends appName, giving for
     * example "/HJApp/cet4".
     */
    private String appDirPath = File.separator + "HJApp" + File.separator;
    private RelativeLayout welcomeLayout;
    private ImageView welcomeImage;
    /**
     * Static, so the back-press flag is shared by all instances in the process. setExitPressed is
     * its outside setter and returns the value it stored.
     */
    private static Boolean exitPressed = false;
    public RelativeLayout rootLayout;

    public static Boolean setExitPressed(Boolean exitPressed)
    {
        LoadingActivity.exitPressed = exitPressed;
        return exitPressed;
    }

    private int screenWidth;
    private int screenHeight;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readVersionInfo must run before createAppDir, which appends appName to the folder path.
        // readScreenMetrics sets AppConfig.channelId, which postStatistics and BindActivity later
        // send as "source".
        super.onCreate(savedInstanceState);
        PageTracker.onStart(context3);
        // 读取版本信息
        readVersionInfo();

        createAppDir();
        initViews();
        // 友盟更新
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setDebugMode(false);
        // 获取设备信息
        readScreenMetrics();
        // 更新
        initUpdate();
        AppConstants.loadSettings(context3);

        // 第一次启动
        FirstOpenThread thread = new FirstOpenThread();
        // The import runs on a plain thread to keep parsing and database writes off the UI thread;
        // navigation goes through the handler.
        thread.start();
    }

    class FirstOpenThread extends Thread {
        @Override
        public void run() {
            // The check reads "ifStart"+versionCode from the "Guide" preferences, defaulting to
            // true. goToGuide writes false under the same key, so each new version code counts as
            // a first open again.
            if (isFirstOpen(LoadingActivity.this)) {
                Log.d(TAG, "UserPreference. VALUE_APP_FIRST_OPEN :"
                        + AppConstants.isFirstOpen);
                // 将配置信息写入数据库
                loadContentDb();
                // Reads contentDb, so loadContentDb must run just before it.
                importXmlToDb();
                // Deletes the SD-card directory AppConfig.SD_BASE_DIR + APP_TYPE recursively,
                // after the import has finished.
                clearCache();
                BookDbHelper dbHelper = new BookDbHelper(context3);
                dbHelper.checkSdCardResources(context3);
                AppConstants.saveSettings(context3);
            }
            // 未启用开屏（HJ_SPREAD_LOAD）时没有开屏倒计时来结束等待页：导入完成后由 handler 跳转
            if (!isSpreadLoadEnabled()) {
                // Sent whether or not this launch was a first open.
                handler.sendEmptyMessage(1);
            }
        }

    }

    private void createAppDir() {
        Log.d("test", "test :" + Environment.getExternalStorageDirectory());
        Log.d("test", "test mAppName:" + appName);
        appDirPath += appName;
        // Exceptions are ignored here. The folder is created only when it is missing and external
        // storage is mounted, so without a mounted card nothing is made.
        try {
            File mSaveFilePath = new File(
                    Environment.getExternalStorageDirectory(), appDirPath);

            if (!mSaveFilePath.exists()) {
                String sdCardState = Environment.getExternalStorageState();
                if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
                    mSaveFilePath.mkdirs();
                }
            }

        } catch (Exception e) {

        }
    }

    private void initViews() {
        setContentView(R.layout.activity_loading);
        welcomeLayout = (RelativeLayout) findViewById(R.id.welcom_relativelayout);
        welcomeImage = (ImageView) findViewById(R.id.welcome);

        boolean isEnableSpreadLoad = isSpreadLoadEnabled();
        if (isEnableSpreadLoad) {
            showSplash(welcomeLayout);
        }
    }

    /**
     * Reads the boolean meta-data HJ_SPREAD_LOAD from the manifest; an absent key gives false, as
     * does a failed package lookup.
     */
    private boolean isSpreadLoadEnabled() {
        boolean result = false;
        try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(
                    this.getPackageName(), PackageManager.GET_META_DATA);
            result = info.metaData.getBoolean("HJ_SPREAD_LOAD");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void initUserData() {
        BookDbHelper dbHelper = new BookDbHelper(context3);
        dbHelper.cacheBookBackgrounds(context3);
    }

    private void showSplash(View rootContainer) {
        // The given container must hold the SplashView. It is shown with a LoadingBiCallback while
        // SplashLoader loads with a LoadingReadyCheck, both bound to this activity.
        SplashView splash = (SplashView) rootContainer
                .findViewById(R.id.splash_splashview);
        splash.show(new LoadingBiCallback(this));
        SplashLoader.load(this, new LoadingReadyCheck(this));
    }

    private void goToMain() {
        // Finishing here means Back from MainActivity does not return to the loading screen.
        startActivity(new Intent(this, MainActivity.class));// 激活主页面
        finish();
    }

    private void goToGuide() {
        try {
            // Clears the first-open flag for the current version, so version code 5 writes
            // "ifStart5" = false and later launches of that version skip the import.
            String key = "ifStart"
                    + context3.getPackageManager()
                    .getPackageInfo(context3.getPackageName(), 0).versionCode;
            SharedPreferences.Editor settingEditor = context3.getSharedPreferences("Guide",
                    Context.MODE_PRIVATE).edit();
            settingEditor.putBoolean(key, false);
            settingEditor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, GuideActivity.class));
        // Must follow startActivity so that the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    /**
     * 读取设备信息，高度宽度，渠道等信息
     */
    private void readScreenMetrics()
    {
        // Stores the pixel width in AppConfig.launchCount and the height in AppConfig.loginState,
        // then computes scale factors against a 320x480 baseline. A 720x1280 screen gives xScale
        // 2.25 and yScale about 2.67.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        AppConfig.launchCount = screenWidth;
        AppConfig.loginState = screenHeight;
        AppConfig.xScale = screenWidth / 320f;
        AppConfig.yScale = screenHeight / 480f;
        AppConfig.channelId = BulbsUtils.getChannel(context3);
    }

    private void initUpdate() {
        // The cast holds because context3 is initialised to this activity.
        updateManager = DownloadTaskManager.getInstance((FragmentActivity) context3,
                "com.hj.cet4");
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        File cacheDir = new File(AppConfig.SD_BASE_DIR + AppConfig.APP_TYPE);
        FileUtil.deleteRecursively(cacheDir);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super; Back is routed to handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }

    private void handleBackPress() {
        // The first Back sets the shared flag, shows a toast and schedules LoadingTimeoutTask in
        // 2000 ms. A second Back while the flag is still set clears app state, finishes and ends
        // the process with System.exit(0).
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(LoadingActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer exitTimer = new Timer();
            exitTimer.schedule(new LoadingTimeoutTask(this), 2000);
        } else {
            AppCleaner.clear();
            finish();
            System.exit(0);
        }
    }

    /**
     * 从配置文件中加载信息
     */
    public void loadContentDb() {
        // Fills contentDb, which importXmlToDb then reads.
        contentDb = BookFrame.loadBookFrame(context3);
    }

    /**
     * 将配置信息加载到数据库中。
     */
    public void importXmlToDb() {
        // Deleting ContentFrame.db first lets saveBooks start from an empty database.
        deleteDatabase("ContentFrame.db");
        BookDbHelper dbHelper = new BookDbHelper(context3);
        dbHelper.saveBooks(contentDb, context3);
        // Integer.valueOf needs the page type as a decimal string, so "2" gives 2. These values
        // and bannerDisabled are then persisted by saveSettings.
        AppConstants.bookPageType = Integer.valueOf(contentDb.getPageBookType());
        AppConstants.booksName = contentDb.getBookName();
        AppConstants.bookLanguage = contentDb.getLanguage();
        AppConstants.bannerDisabled = false;
        AppConstants.saveSettings(context3);
        Log.i(TAG, "xmlParse_saveXml2DB");
    }

    public DownloadTaskManager getUpdateManager() {
        return updateManager;
    }

    public void setUpdateManager(DownloadTaskManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("LoadingActivity", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("LoadingActivity", "onResume");
    }

    /**
     * Counts the entries in the "guide" assets folder; an IOException leaves the result at 0.
     */
    private int countGuideImages() {
        int result = 0;
        try {
            AssetManager assetManager = getResources().getAssets();
            String[] list = assetManager.list("guide");
            result = list.length;
        } catch (IOException e) {
        }

        return result;
    }

    private void readVersionInfo() {
        PackageInfo packageInfo;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            this.versionCode = packageInfo.versionCode;
            this.packageName = packageInfo.packageName;
            // appName is the last segment of the package name, so "com.hj.cet4" gives "cet4". If
            // the lookup fails, appName and packageName stay null.
            int start = packageName.lastIndexOf('.');
            this.appName = packageName.substring(start + 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否第一次启动
     */
    private boolean isFirstOpenInstance() {
        boolean result = false;
        try {
            String key = "ifStart"
                    + this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode;
            SharedPreferences settings = this.getSharedPreferences("Guide",
                    Context.MODE_PRIVATE);
            boolean state = settings.getBoolean(key, true);
            result = state;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * These static wrappers let code outside the class call the private first-open check,
     * navigation methods and spread-load check on a given instance.
     */
    public static boolean isFirstOpen(LoadingActivity instance) {
        return instance.isFirstOpenInstance();
    }

    public static void goToMainFrom(LoadingActivity context) {
        context.goToMain();
    }

    public static boolean checkSpreadLoad(LoadingActivity context) {
        return context.isSpreadLoadEnabled();
    }

    public static void goToGuideFrom(LoadingActivity context) {
        context.goToGuide();
    }

    @Override
    public void onGuideFinished() {
        goToMain();
    }
}
