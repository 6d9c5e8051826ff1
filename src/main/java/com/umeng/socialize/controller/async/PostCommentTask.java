/*
 * Posts a comment to the given platform pairs through InitGuardController as a BackgroundTask. The
 * listener is notified at start. The single status code, which is -104 when initialization fails,
 * is cast back into notifyResult. Any code other than 200 is reported to the controller with no
 * platform. The MulStatusListener then receives the code and the controller's entity.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;

class PostCommentTask extends BackgroundTask {

    final SocializeController controller;
    private final MulStatusListener listener;
    private final InitGuardController action;
    private final Context context;
    private final UMComment comment;
    private final SNSPair[] pairs;

    PostCommentTask(SocializeController controller, MulStatusListener listener, InitGuardController action,
            Context context, UMComment comment, SNSPair[] pairs) {
        this.controller = controller;
        this.listener = listener;
        this.action = action;
        this.context = context;
        this.comment = comment;
        this.pairs = pairs;
    }

    @Override
    public Object doInBackground() {
        return postComment();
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

    protected Integer postComment() {
        // Posting returns one overall code rather than a per-platform MultiStatus.
        return action.postComment(context, comment, pairs);
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);

        if (200 != result) {
            controller.reportFeedback(null, result);
        }
        if (listener != null) {
            // A null MultiStatus is passed because no per-platform status exists for a comment, so
            // listeners must rely on the code argument alone.
            listener.onComplete(null, result, controller.entity);
        }
    }

}
