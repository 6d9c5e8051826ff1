/*
 * Shares text to one known platform through InitGuardController as a BackgroundTask. The request
 * is built from a single platform/text pair and a message that carries only a weibo id. The
 * listener is notified at start. The overall status code is cast back into notifyResult, which
 * reports any code other than 200 with no platform. The listener then gets the platform, the code
 * and the controller's entity.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SinglePlatformShareTask extends BackgroundTask {

    final SocializeController controller;
    private final SnsPostListener listener;
    private final SHARE_MEDIA platform;
    private final String text;
    private final String weiboId;
    private final InitGuardController action;
    private final Context context;

    SinglePlatformShareTask(SocializeController controller, SnsPostListener listener, SHARE_MEDIA platform, String text,
            String weiboId, InitGuardController action, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.platform = platform;
        this.text = text;
        this.weiboId = weiboId;
        this.action = action;
        this.context = context;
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
        // The platform's string form and the text make up the single pair, so the platform must be
        // non-null.
        SNSPair[] mSNS = new SNSPair[] {
            new SNSPair(platform.toString(), text)
        };
        // A fresh message is built here, and only its mWeiBoId field is set.
        UMShareMsg shareMsg = new UMShareMsg();
        shareMsg.mWeiBoId = weiboId;

        MultiStatus mStatus = action.share(context, mSNS, shareMsg);
        // The overall code is returned, not the platform's own status as in ShareTask. The guard
        // never returns null, so reading the code directly is fine.
        return mStatus.getStCode();
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);
        if (200 != result) {
            // Failures are reported without the platform, although the listener below receives it.
            controller.reportFeedback(null, result);
        }

        if (listener != null) {
            listener.onComplete(platform, result, controller.entity);
        }
    }

}
