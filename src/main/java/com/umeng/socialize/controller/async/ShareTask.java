/*
 * Shares a message to one platform, given by name and user id, through InitGuardController as a
 * BackgroundTask, and reduces the outcome to one status code. The listener is notified at start.
 * In notifyResult, a code other than 200 is reported with the platform, and the task's own
 * listener is called. Next, every SnsPostListener registered in the controller's config is called,
 * and the config's listeners are cleared last.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

@SuppressWarnings("unchecked")
class ShareTask extends BackgroundTask {

    private final InitGuardController action;
    private final Context context;
    private final UMShareMsg shareMsg;
    final SocializeController controller;
    private final SnsPostListener listener;
    private final String platformName;
    private final String userId;

    ShareTask(SocializeController controller, SnsPostListener listener, String platformName, String userId,
            InitGuardController action, Context context, UMShareMsg shareMsg) {
        this.controller = controller;
        this.listener = listener;
        this.platformName = platformName;
        this.userId = userId;
        this.action = action;
        this.context = context;
        this.shareMsg = shareMsg;
    }

    @Override
    public Object doInBackground() {
        return share();
    }

    @Override
    public void onPostExecute(Object result) {
        notifyResult((Integer) result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected Integer share() {
        // The platform name and user id form the only pair, so the share result concerns just this
        // platform.
        SNSPair snsPair = new SNSPair(this.platformName, this.userId);
        MultiStatus multiStatus = action.share(context, new SNSPair[] {
            snsPair
        }, shareMsg);

        // 获取单个平台的返回码，如果该平台无结果，则返回整体返回码
        // 否则返回该平台的返回码
        SHARE_MEDIA mMediaPlatform = SHARE_MEDIA.convertToEmun(platformName);
        // An unknown platform name converts to null, and then only the overall code is returned.
        // For example, if the platform's own status is -102 while the overall code is 200, this
        // method returns 200.
        if (mMediaPlatform != null) {
            int result = multiStatus.getPlatformStatus(mMediaPlatform);
            if (-102 == result) {
                return multiStatus.getStCode();
            }
            return result;
        }
        return multiStatus.getStCode();
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);
        // An unknown platform name gives a null platform here, and that null is what feedback and
        // every listener receive.
        SHARE_MEDIA platform = SHARE_MEDIA.convertToEmun(platformName);
        if (result != 200) {
            controller.reportFeedback(platform, result);
        }
        if (listener != null) {
            listener.onComplete(platform, result, controller.entity);
        }
        // Listeners registered in the config are called after the task's own listener.
        SnsPostListener[] l = ((SnsPostListener[]) controller.getConfig().getListener(SnsPostListener.class));
        if (l != null) {
            for (SnsPostListener c : l) {
                c.onComplete(platform, result, controller.entity);
            }
        }
        // Clearing happens only after the loop, so each registered listener is called before the
        // config's listeners are cleared.
        controller.getConfig().cleanListeners();
    }

}
