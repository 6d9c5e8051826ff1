/*
 * Shows a splash screen with either a cached ad image or a default image from XML attributes, plus
 * a hidden skip button and a countdown text view. Construction reads the styled colors and
 * inflates the layout. It loads the stored ad info from SplashManager and, when loadServiceSplash
 * is on, displays the ad and asks SplashManager to fetch new splash data into a per-package folder
 * on external storage. The caller then calls show or showWithTimeout, which stores the listener,
 * reports a show event and starts a SplashTimer. Skip clicks report once under lock, and layout
 * clicks run the ad action, possibly through a confirmation dialog that stops the timer.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.spread.R;

import java.io.File;
import java.util.HashMap;

/**
 * Splash view
 */
public class SplashView extends RelativeLayout implements View.OnClickListener {

    /**
     * Fallback duration used by show, and by showWithTimeout's caller when the ad supplies no
     * positive duration of its own.
     */
    private static final long DEFAULT_TIMEOUT_MS = 2000;
    private static final long TICK_INTERVAL_MS = 10;

    /**
     * Null when nothing was stored or when showAd finds no bitmap or color; click handling and
     * reporting key off this.
     */
    SplashAdInfo adInfo;

    private RelativeLayout layout;

    private ImageView imageView;

    private Button skipButton;

    private TextView timerView;

    /**
     * -1 means no default image; with a null adInfo the whole view is hidden.
     */
    private int defaultImageRes = -1;

    private int defaultBgColor = Color.TRANSPARENT;

    /**
     * These four colors use -1 as "not set", so initViews leaves the inflated layout's own colors
     * in place.
     */
    private int timerTextColor;

    private int timerBgColor;

    private int skipBgColor;

    private int skipTextColor;

    /**
     * Gates layout clicks; the overridden setClickable writes here instead of View's own flag.
     */
    private boolean clickable = true;

    /**
     * When false, initViews neither shows the ad nor starts a fetch.
     */
    private boolean loadServiceSplash = true;

    BiEventListener listener;

    private CountDownTimer timer;

    /**
     * Set to the effective timeout in showWithTimeout; nothing else in this class reads it.
     */
    long remainingMillis;

    /**
     * Together with lock, makes the skip report and listener reset happen at most once.
     */
    boolean skipped = false;

    Object lock = new Object();

    /**
     * Tick period handed to SplashTimer; showWithTimeout replaces it with a tenth of the timeout.
     */
    private long tickMillis = 200;

    private SplashView(Context context) {
        super(context);
        initViews();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initViews, which applies them.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SplashAttrs);
        defaultImageRes = typedArray.getResourceId(R.styleable.SplashAttrs_splashDefault, -1);
        defaultBgColor = typedArray.getColor(R.styleable.SplashAttrs_splashDefaultBgColor, Color.TRANSPARENT);
        timerTextColor = typedArray.getColor(R.styleable.SplashAttrs_splashDefaultTextColor, -1);
        timerBgColor = typedArray.getColor(R.styleable.SplashAttrs_splashDefaultTextBgColor, -1);
        skipBgColor = typedArray.getColor(R.styleable.SplashAttrs_splashDefaultBtnSolidColor, -1);
        skipTextColor = typedArray.getColor(R.styleable.SplashAttrs_splashDefaultBtnTextColor, -1);
        loadServiceSplash = typedArray.getBoolean(R.styleable.SplashAttrs_loadSplash, true);
        typedArray.recycle();
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Inflated without a parent and then added as this view's only child.
        RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.splash_view, null);
        addView(rootLayout);
        layout = (RelativeLayout) rootLayout.findViewById(R.id.splash_layout);
        imageView = (ImageView) rootLayout.findViewById(R.id.splash_imageview);
        timerView = (TextView) rootLayout.findViewById(R.id.splash_timerview);
        skipButton = (Button) rootLayout.findViewById(R.id.splash_jump);
        skipButton.setOnClickListener(this);
        if (skipTextColor != -1)
            skipButton.setTextColor(skipTextColor);
        if (skipBgColor != -1)
            skipButton.setBackgroundColor(skipBgColor);
        // Stays hidden until showAd accepts an ad with both image and color.
        skipButton.setVisibility(GONE);


        if (timerTextColor != -1)
            timerView.setTextColor(timerTextColor);
        if (timerBgColor != -1)
            timerView.setBackgroundColor(timerBgColor);
        if (defaultImageRes != -1) {
            imageView.setImageResource(defaultImageRes);
        }
        imageView.setBackgroundColor(defaultBgColor);
        // Loaded before the visibility check below, which needs to know whether an ad exists.
        adInfo = SplashManager.getInstance().loadAdInfo(getContext());

        //如果没有设置默认图片，并且没有广告信息，则隐藏view
        if (adInfo == null && defaultImageRes == -1) {
            setVisibility(GONE);
        }
        if (loadServiceSplash) {
            showAd();
            // The layout listener is only registered when ads are loaded; resetSplash removes it
            // again.
            layout.setOnClickListener(this);
        }
    }

    /**
     * 重置图片
     */
    private void resetSplash() {
        // Clearing adInfo makes later layout clicks return early.
        adInfo = null;
        if (defaultImageRes != -1)
            imageView.setImageResource(defaultImageRes);
        imageView.setBackgroundColor(defaultBgColor);
        skipButton.setVisibility(GONE);
        layout.setOnClickListener(null);
    }

    private void showAd() {

        if (adInfo != null) {
            try {
                // 设置图片和颜色
                Bitmap mBitmap = adInfo.getBitmap();
                String color = adInfo.getBgColor();
                // Both a bitmap and a non-empty color string are required; otherwise adInfo is
                // dropped and the default image stays. Color.parseColor throws on a malformed
                // string, which the catch below logs.
                if (mBitmap != null && color != null && !color.equals("")) {
                    imageView.setImageBitmap(mBitmap);
                    layout.setBackgroundColor(Color.parseColor(color));
                    skipButton.setVisibility(VISIBLE);
                } else {
                    adInfo = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logDebug("set bg color error:" + e.getMessage());
            }
        }
        String packageName = AppInfoUtil.getPackageName(getContext());
        // Path is relative to external storage and separate per package.
        String path = SpreadPaths.SPREAD_DIR_PATH + packageName;
        // 检测是否有sdcard
        File destDir = new File(Environment.getExternalStorageDirectory(), path);
        if (!destDir.exists()) {
            // The folder is only created when hasSdcard reports one, but initSplash receives the
            // path either way.
            if (BitmapSaver.hasSdcard()) {
                destDir.mkdirs();
            }
        }

        LogUtil.logDebug("initSplash start...");
        // 拉取广告信息
        SplashManager.getInstance().initSplash(getContext(), path);
    }

    /**
     * 开始倒计时
     *
     * @param time millis
     */
    void startTimer(long time) {
        // Cancelling first keeps at most one timer running when startTimer is called again.
        cancelTimer();
        timer = new SplashTimer(this, time, tickMillis);
        timer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.splash_jump) {
            // Disables both layout clicks (through the overridden setClickable) and further
            // presses of the skip button.
            setClickable(false);
            view.setClickable(false);
            //report skip event
            if (listener != null) {
                // The lock and skipped flag ensure only the first skip cancels the timer, records
                // the event and resets the listener; without a listener nothing is recorded.
                synchronized (lock) {
                    if (!skipped) {
                        skipped = true;
                        cancelTimer();
                        listener.recordClick(getContext(), adInfo, "Bi_splash_skip", buildSkipParams());
                        listener.reset();
                    }
                }
            }
        }
        if (view.getId() == R.id.splash_layout) {
            // False after a skip, so a late tap on the image does nothing.
            if (!clickable) {
                return;
            }
            if (adInfo == null) {
                return;
            }

            SplashManager splashManager = SplashManager.getInstance();
            // A result of -1 records nothing; any other value records a click as a download event
            // before the action starts.
            int result = splashManager.checkAction((Activity) getContext(), adInfo);
            if (result != -1) {
                if (listener != null)
                    listener.recordDownload(getContext(), adInfo, "Bi_splash_click", buildClickParams());
            }
            try {
                // The returned status picks the follow-up: started needs nothing, scheme or web
                // and download each get a dialog with their own message, and any other status is
                // ignored.
                int status = splashManager.startAction((Activity) getContext(), adInfo);

                // 根据上述判断作出应对策略
                if (splashManager.isStarted(status)) {
                    // 启动成功
                } else if (splashManager.isScheme(status) || splashManager.isWeb(status)) {
                    // 跳转到原生和链接的应对策略
                    showDialog(status, getContext().getString(R.string.splash_dialog_msg_schemeorweb));
                } else if (splashManager.isDownload(status)) {
                    // 跳转到下载的应对策略
                    showDialog(status, getContext().getString(R.string.splash_dialog_msg_download));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HJSpreadLog", "splashActionStart error...");
            }
        }
    }

    private void showDialog(final int status, String msg) {
        //pause timer
        cancelTimer();

        final CustomDialog customDialog = new CustomDialog((Activity) getContext(), R.style.DialogTheme);
        customDialog.setMessage(msg);
        customDialog.setPositiveButton(getContext().getString(R.string.splash_dialog_btn_ok),
                new DialogOkListener(this, customDialog));
        customDialog.setNegativeButton(getContext().getString(R.string.splash_dialog_btn_cancel),
                new DialogCancelListener2(this, customDialog));
        customDialog.show();
    }

    void reportChoice(boolean choice) {
        //report choose event
        if (listener != null) {
            // The user's answer is sent as app_choose, "1" for yes and "0" for no.
            listener.recordFailure(getContext(), adInfo, "Bi_splash_choose", buildChoiceParams(choice));
        }
    }


    /**
     * The five ad keys are always included; contentType adds the action type and network adds
     * app_net, "1" on Wi-Fi and "0" otherwise. adInfo must be non-null.
     */
    private HashMap<String, String> buildReportParams(boolean contentType, boolean network) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ad_id", adInfo.getAdId());
        map.put("ad_type", adInfo.getAdType());
        map.put("app_name", adInfo.getAppName());
        map.put("app_actionurl", adInfo.getActionUrl());
        map.put("app_scheme", adInfo.getScheme());
        if (contentType)
            map.put("app_actiontype", String.valueOf(adInfo.getActionType()));
        if (network)
            map.put("app_net", NetworkUtil2.isWifiConnected(getContext()) ? "1" : "0");
        return map;
    }

    private HashMap<String, String> buildBaseParams() {
        return buildReportParams(false, false);
    }

    private HashMap<String, String> buildClickParams() {
        return buildReportParams(true, true);
    }

    private HashMap<String, String> buildChoiceParams(boolean choice) {
        // Same keys as a click report, plus the choice.
        HashMap<String, String> map = buildReportParams(true, true);
        map.put("app_choose", choice ? "1" : "0");
        return map;
    }

    private HashMap<String, String> buildSkipParams() {
        return buildReportParams(true, true);
    }

    /*--------------------------------API------------------------------------------*/
    /*--------------------------------API------------------------------------------*/
    /*--------------------------------API------------------------------------------*/

    /**
     * Show and start the counting with a default timeout.
     * When the timer expired the listener will be called.
     *
     * @param listener a listener for click/skip/timeout events
     */
    public void show(BiEventListener listener) {
        showWithTimeout(listener, DEFAULT_TIMEOUT_MS);
    }


    public void showWithTimeout(BiEventListener listener, long timer) {
        // A zero or negative timeout is rejected before any state changes.
        if (timer <= 0) {
            throw new IllegalArgumentException("timer must be > 0");
        }
        this.listener = listener;
        if (adInfo != null) {
            // A positive ad duration overrides the caller's value: caller 3000 with ad 5000 gives
            // 5000, while ad 0 keeps 3000.
            long tmp = adInfo.getDuration();
            if (tmp > 0) {
                timer = tmp;
            }
            // report show event
            if (this.listener != null)
                this.listener.recordShow(getContext(), adInfo, "Bi_splash_show", buildBaseParams());
        }
        remainingMillis = timer;
        // Ten ticks per countdown, e.g. 2000 ms gives a 200 ms tick.
        tickMillis = remainingMillis / 10;
        startTimer(timer);
    }


    public void setLoadServiceSplash(boolean loadServiceSplash) {
        this.loadServiceSplash = loadServiceSplash;
        // Turning loading off clears the shown ad, but turning it back on does not reload one.
        if (!this.loadServiceSplash) {
            resetSplash();
        }
    }

    public void setSplashDefaultColor(int bgcolor) {
        defaultBgColor = bgcolor;
        // Applied to the image view at once as well as kept for resetSplash.
        imageView.setBackgroundColor(defaultBgColor);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the field used by onClick changes; super is not called, so View's own clickable
        // state is left as is.
        this.clickable = clickable;
    }
}
