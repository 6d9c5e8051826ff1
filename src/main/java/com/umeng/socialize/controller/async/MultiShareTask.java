/*
 * Shares one message to several platforms through InitGuardController as a BackgroundTask. The
 * listener is notified at start. In notifyResult, the per-platform codes from the share result are
 * merged with the extra codes supplied by the caller. Each platform whose code is not 200 is
 * reported to the controller with that platform. The listener then receives the whole MultiStatus,
 * its overall code and the controller's entity.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;

import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({
        "unchecked", "rawtypes"
})
class MultiShareTask extends BackgroundTask {

    final SocializeController controller;
    private final MulStatusListener listener;
    private final InitGuardController action;
    private final Context context;
    private final SNSPair[] pairs;
    private final UMShareMsg shareMsg;
    // Extra per-platform codes to merge into the result. Keys must be SHARE_MEDIA and values
    // Integer, because notifyResult casts each key and unboxes each value.
    private final Map extras;

    MultiShareTask(SocializeController controller, MulStatusListener listener, InitGuardController action,
            Context context, SNSPair[] pairs, UMShareMsg shareMsg,
            Map extras) {
        this.controller = controller;
        this.listener = listener;
        this.action = action;
        this.context = context;
        this.pairs = pairs;
        this.shareMsg = shareMsg;
        this.extras = extras;
    }

    @Override
    public Object doInBackground() {
        return share();
    }

    @Override
    public void onPostExecute(Object result) {
        notifyResult((MultiStatus) result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected MultiStatus share() {
        // The guard never returns null here: it returns MultiStatus(-104) on failed initialization
        // or MultiStatus(-102) in place of a null parent result. That lets notifyResult call
        // getPlatformCode directly.
        return action.share(context, pairs, shareMsg);
    }

    protected void notifyResult(MultiStatus result) {
        super.onPostExecute(result);

        Map<SHARE_MEDIA, Integer> map = result.getPlatformCode();
        // The extras are written over the share result, so an extra entry replaces the result's
        // code for the same platform. For example, if the result holds P as 200 and the extras
        // hold P as 500, P is reported with 500.
        map.putAll(extras);
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            SHARE_MEDIA plat = (SHARE_MEDIA) iter.next();
            int code = map.get(plat);
            if (200 != code) {
                controller.reportFeedback(plat, code);
            }
        }
        if (listener != null) {
            listener.onComplete(result, result.getStCode(), controller.entity);
        }
    }

}
