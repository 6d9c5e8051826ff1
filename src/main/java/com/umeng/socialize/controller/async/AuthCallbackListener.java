/*
 * Authorization callback that continues the flow only when the result bundle carries a non-empty
 * "uid". In that case it calls controller.doOauth with the context and client listener it was
 * built with. The onError, onCancel and onStart callbacks do nothing.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

/**
 * 实现授权回调Listener
 */
class AuthCallbackListener implements UMAuthListener {

    final SocializeController controller;
    private final SocializeClientListener listener;
    private final Context context;

    AuthCallbackListener(SocializeController c, Context context, SocializeClientListener listener) {
        controller = c;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        String uid = value.getString("uid");
        // A missing or empty uid ends the flow here. The client listener gets no callback from
        // this class in that case, because it is only handed on to doOauth.
        if (!TextUtils.isEmpty(uid)) {
            controller.doOauth(context, platform, listener);
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

}
