/*
 * Background thread that shows the stored ad and then fetches fresh ad configuration for later
 * runs. The constructor registers this object on EventBus and initialises the analytics agent and
 * FileManager. run asks mHandler to post a showActivityEvent carrying the stored content, and
 * onEventMainThread handles the first such event by checking isWaiting and launching
 * SpreadActivity. Two seconds later, run sends the update request; the handler stores the response
 * and downloads missing images, so new ads appear only on a later run. A delayed message
 * unregisters EventBus ten seconds after the request.
 */
package com.hj.function.spread;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hj.function.spread.model.AppListItem;
import com.hj.function.spread.model.Content;
import com.hj.function.spread.model.SpreadReceiveData;
import com.hj.function.spread.model.SpreadSubmitData;
import com.hj.function.spread.model.SubData;
import com.hj.spread.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import analytics.SpreadPreferences;
import analytics.AppInfoUtil;
import analytics.BitmapSaver;
import analytics.HttpManager;
import analytics.LogUtil;
import analytics.NetworkUtil2;

public class SpreadThread extends Thread {

    private static final String TAG = "spread";
    /**
     * Delay in milliseconds, counted from the end of the update request, before EventBus is
     * unregistered.
     */
    public static final int TREAD_ALIVE_TIME = 10000;
    public static final int MESSAGE_WHAT_UPDATE_AD = 101;
    public static final int MESSAGE_WHAT_SHOW_ACTIVITY = 103;
    public static final int MESSAGE_WHAT_UNRIGISTER_EVENTBUS = 104;
    // UA
    private String mUA = null;

    public int mDownloadIconNum = 0;
    // 上下文
    private Context mContext;
    // 是否已处理过展示事件
    private boolean mHasEventbus = false;

    class showActivityEvent {
        public String content;

        showActivityEvent(String content) {
            this.content = content;
        }
    }

    /**
     * Created in a field initialiser with no Looper argument, so it binds to the constructing
     * thread's Looper; handleMessage runs there, not on this thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_WHAT_UPDATE_AD:
                String json = (String) msg.obj;
                SpreadReceiveData receiveData = SpreadReceiveData.fromJSON(json);
                if(receiveData == null)
                    break;
                String content = Content.toJSON(receiveData.getContent());
                // Only status 0 with non-empty content is applied; anything else leaves the stored
                // data unchanged.
                if (receiveData.getStatus() == 0) {
                    if (!TextUtils.isEmpty(content)) {
                        SpreadPreferences.getInstance(mContext)
                                .setAdLastUpdateTime(receiveData.getContent().getAd_lastupdate());
                        if (receiveData.getContent().getAd_app_list() != null
                                && receiveData.getContent().getAd_app_list().size() > 0) {
                            SpreadPreferences.getInstance(mContext)
                                    .put("spread_ad_content", content);
                            for (AppListItem hjAppItem : receiveData.getContent().getAd_app_list()) {
                                String photoUrl = hjAppItem.getApp_imageurl();
                                // URLs that are null or have no slash are skipped, since the file
                                // name is the text after the last slash.
                                if (photoUrl == null || photoUrl.lastIndexOf("/") == -1)
                                    continue;
                                String ImgPath = FileManager.getPirtureADBgPath(photoUrl.substring(photoUrl
                                        .lastIndexOf("/") + 1, photoUrl.length()));
                                File imgFile = new File(ImgPath);
                                if (!imgFile.exists()) {
                                    Log.d(TAG, "Start to download pic!");
                                    // Each missing image downloads on its own thread;
                                    // SpreadActivity skips an ad until its file exists.
                                    startDownloadPic(photoUrl, ImgPath);
                                } else {
                                    Log.d(TAG, "img has downloaded!");
                                }
                            }
                        }
                    }
                }
                break;
            case MESSAGE_WHAT_SHOW_ACTIVITY:
                startSpreadActivityByEventBus();
                break;
            case MESSAGE_WHAT_UNRIGISTER_EVENTBUS:
                // 到时间后注销EventBus
                Log.w(TAG, "Add AD Arraive Time!");
                // onEventMainThread may already have unregistered this object, hence the check.
                if (EventBus.getDefault().isRegistered(SpreadThread.this))
                    EventBus.getDefault().unregister(SpreadThread.this);
                break;

            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    private SpreadThread() {
        // 取消初始化
    }

    /**
     * A null agent throws ExceptionInInitializerError; the context must be an Activity because
     * onEventMainThread casts it.
     */
    public SpreadThread(Context context, String ua, IAnalyticsAgent iAgent) {
        if (iAgent == null)
            throw new ExceptionInInitializerError();
        this.mContext = context;
        this.mUA = ua;
        EventBus.getDefault().register(this);
        HJAnalyticsAgentManger.initAgentManger(iAgent);
        FileManager.init(context);
    }

    @Override
    public void run() {
        // Without a network, neither the show nor the update step runs.
        if (!NetworkUtil2.isNetworkAvailable(mContext))
            return;
        Log.d(TAG, "spread thread start...");
        // 启动Activity
        mHandler.sendEmptyMessage(MESSAGE_WHAT_SHOW_ACTIVITY);
        try {
            // An interruption is only logged, and the update starts anyway.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startUpdate();
        // 倒计时消息
        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_UNRIGISTER_EVENTBUS, TREAD_ALIVE_TIME);
        super.run();
    }

    /**
     * 开启广告展示Activit时
     */
    private void startSpreadActivityByEventBus() {
        // Null when nothing has been stored yet; onEventMainThread then launches nothing.
        String AD_DATA = SpreadPreferences.getInstance(mContext).getPrefs()
                .getString("spread_ad_content", null);
        LogUtil.logDebug("startSpreadActivityByEventBus start");
        EventBus.getDefault().post(new showActivityEvent(AD_DATA));
    }

    /**
     * 启动更新
     */
    private void startUpdate() {
        // 初始化环境
        EnvironmenInit.init();
        // 请求connect的URL
        String url_json = EnvironmenInit.HTTP_UPDATE_SPREAD_URL;
        SpreadSubmitData submitData = new SpreadSubmitData();
        SubData data = submitData.getData();
        data.setChannel(AppInfoUtil.getChannel(mContext));
        data.setVersion(AppInfoUtil.getVersionName(mContext));
        data.setPackage_name(mContext.getPackageName());
        // Sends the update time saved from the previous successful response.
        data.setTime_stamp(SpreadPreferences.getInstance(mContext).getAdLastUpdateTime());
        // A UA passed to the constructor replaces the one built by AppInfoUtil.
        if (TextUtils.isEmpty(mUA))
            data.setApp_info(AppInfoUtil.getAppInfo(mContext));
        else data.setApp_info(mUA);
        // 提交数据转为JSON作为POST请求体
        String json = SpreadReceiveData.toJSON(submitData);
        // Blocking POST on this thread; a null or empty reply skips the handler step.
        json = HttpManager.getInstance().post(url_json, json);// 发送update请求
        LogUtil.logDebug("spread data result:" + json);
        if (!(json == null || "".equals(json))) {
            // 获取到json并交给Handler处理
            Message message = mHandler.obtainMessage();
            message.obj = json;
            message.what = MESSAGE_WHAT_UPDATE_AD;
            mHandler.sendMessage(message);
        }
    }

    private void startDownloadPic(final String downloadUrl, final String sdcardTarget) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.logInfo("downloadUrl:" + downloadUrl);
                LogUtil.logInfo("sdcardTarget:" + sdcardTarget);
                // A null bitmap writes no file, so the image is tried again after the next update.
                Bitmap bitmap = HttpManager.getInstance().downloadBitmap(downloadUrl);
                if (bitmap != null) {
                    BitmapSaver.save(new File(sdcardTarget), bitmap);
                }
            }
        }).start();
    }

    /**
     * 判断是否需要等待：今天已展示过广告或尚无展示记录时返回true。
     */
    @SuppressLint("SimpleDateFormat")
    private boolean isWaiting() {
        // 上次展示时间
        String lastShowWaitTime = SpreadPreferences.getInstance(mContext).getLastShowTime();
        // A missing record or "-1" is replaced by "0" and waits once; after that, "0" allows a
        // show, today's date waits, and any other date allows a show.
        if (lastShowWaitTime == null || lastShowWaitTime.trim().equals("-1")) {
            SpreadPreferences.getInstance(mContext).setLastShowTime("0");
            return true;
        }
        // 当前时间
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).toString();

        if (lastShowWaitTime.equals("0"))
            return false;
        if (lastShowWaitTime.equals(today))
            return true;
        return false;
    }

    /**
     * EventBus delivers this on the main thread because of the method name; one launch at most,
     * then unregisters.
     */
    public void onEventMainThread(showActivityEvent e) {
        // 只处理一次
        if (mHasEventbus)
            return;
        mHasEventbus = true;
        // 判断当天是否已经展示该广告
        if (isWaiting()) {
            LogUtil.logDebug("Waiting ......");
            return;
        }
        Log.d(TAG, "Received ItemListEvent, is main thread:" + (Looper.myLooper() == Looper.getMainLooper()));
        if (TextUtils.isEmpty(e.content)) {
            return;
        }
        Intent intent = new Intent();
        // The activity is named by a string, so its class is resolved inside the caller's package
        // context.
        intent.setClassName(mContext, "com.hj.function.spread.SpreadActivity");
        intent.putExtra(SpreadActivity.APP_CONTENT, e.content);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.ad_fade_in, android.R.anim.fade_out);
        EventBus.getDefault().unregister(this);
    }

}
