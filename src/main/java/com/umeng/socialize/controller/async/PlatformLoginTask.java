package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.db.LoginPlatformStore;

/**
 * Logs in to one platform through InitGuardController as a BackgroundTask. The listener is
 * notified at start. The guard's status code, which is -104 when initialization fails, is cast
 * back into notifyResult. On success notifyResult stores the platform's string form as the login
 * platform; on any other code it reports feedback. Either way the listener then gets the code and
 * the controller's entity.
 */
class PlatformLoginTask extends BackgroundTask {

    final SocializeController controller;
    private final SocializeClientListener listener;
    private final InitGuardController action;
    private final Context context;
    private final SHARE_MEDIA platform;

    PlatformLoginTask(SocializeController controller, SocializeClientListener listener, InitGuardController action,
            Context context, SHARE_MEDIA platform) {
        this.controller = controller;
        this.listener = listener;
        this.action = action;
        this.context = context;
        this.platform = platform;
    }

    @Override
    public Object doInBackground() {
        return login();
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

    protected Integer login() {
        return action.login(context, platform);
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);
        if (result == 200) {
            // 将本次登录到的SNS平台信息保存
            LoginPlatformStore.saveLoginPlatform(context, platform.toString());
        } else {
            // A failed login is reported without its platform, even though the task holds it.
            controller.reportFeedback(null, result);
        }

        // The listener is notified last, so on success the stored login platform is already
        // updated when onComplete runs.
        if (listener != null) {
            listener.onComplete(result, controller.entity);
        }
    }

}
