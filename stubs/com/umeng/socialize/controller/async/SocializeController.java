// Stand-in for the Umeng social SDK's controller (plain stand-in, not the real SDK): doOauthVerify authorizes
// any platform with a new token; the calls run the first commit's tasks against the SocializeAction stand-in.
package com.umeng.socialize.controller.async;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchCommetsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.db.AuthStore;
import com.umeng.socialize.db.PlatformUsidStore;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The social service of one entity (identified by its descriptor): each public call runs its task on
 * the service's worker thread and calls the listener back on the caller's thread (onStart, then onComplete).
 */
public class SocializeController {
    static final String TAG = "SocializeController";

    /** The dialog shown while a platform authorizes; LoadingDialogHandler closes it. */
    static Dialog loadingDialog;

    final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private final InitGuardController action;
    private final Map<SHARE_MEDIA, Integer> lastErrors = new HashMap<SHARE_MEDIA, Integer>();
    private int lastError = 200;

    public SocializeController(String descriptor) {
        this(new SocializeEntity(descriptor));
    }

    public SocializeController(SocializeEntity entity) {
        this.entity = entity;
        this.action = new InitGuardController(entity);
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Listeners registered here (e.g. SnsPostListener) are told of the next share's result too. */
    public void registerListener(Object listener) {
        config.registerListener(listener);
    }

    /** Keeps the status code of a failed call (per platform when there is one). */
    void reportFeedback(SHARE_MEDIA platform, int stCode) {
        Log.w(TAG, "failed: platform=" + platform + ", stCode=" + stCode);
        synchronized (lastErrors) {
            lastError = stCode;
            if (platform != null) {
                lastErrors.put(platform, stCode);
            }
        }
    }

    /** @return the status code of the last failed call, 200 if none failed */
    public int getLastError() {
        synchronized (lastErrors) {
            return lastError;
        }
    }

    /** @return the status code of the last failed call on this platform, 200 if none failed */
    public int getLastError(SHARE_MEDIA platform) {
        synchronized (lastErrors) {
            Integer code = lastErrors.get(platform);
            return code == null ? 200 : code;
        }
    }

    int saveAccount(Context context, SnsAccount account) {
        return action.addAccount(context, account);
    }

    int submitToken(Context context, UMToken token) {
        return action.saveToken(context, token);
    }

    /** Shares to one platform as the user with this id. */
    public void postShare(Context context, String platformName, String usid, UMShareMsg message,
            SnsPostListener listener) {
        new ShareTask(this, listener, platformName, usid, action, context, message).execute();
    }

    /** Shares text to a platform; without a listener the result is shown in a toast. */
    public void shareTo(Context context, SHARE_MEDIA platform, String text, String weiboId, SnsPostListener listener) {
        SnsPostListener l = listener != null ? listener : new ShareToastListener(this, context);
        new SinglePlatformShareTask(this, l, platform, text, weiboId, action, context).execute();
    }

    /**
     * Shares to several platforms at once.
     * @param extras status codes to report along with the platforms' own (e.g. platforms shared elsewhere)
     */
    public void postShareMulti(Context context, SNSPair[] pairs, UMShareMsg message, Map<SHARE_MEDIA, Integer> extras,
            MulStatusListener listener) {
        Map<SHARE_MEDIA, Integer> map = extras != null ? extras : new HashMap<SHARE_MEDIA, Integer>();
        new MultiShareTask(this, listener, action, context, pairs, message, map).execute();
    }

    /** Follows these users on the platform, as the user bound there. */
    public void follow(Context context, SHARE_MEDIA platform, MulStatusListener listener, String... uids) {
        SNSPair pair = new SNSPair(platform.toString(), PlatformUsidStore.getUsid(context, platform));
        new MultiStatusTask(this, listener, action, context, pair, uids, platform).execute();
    }

    /** Posts a comment, also shared to the platforms of the pairs if any. */
    public void postComment(Context context, UMComment comment, MulStatusListener listener, SNSPair... pairs) {
        new PostCommentTask(this, listener, action, context, comment, pairs).execute();
    }

    /** @param timestamp only comments older than this; 0 or less for the newest */
    public void getComments(Context context, FetchCommetsListener listener, long timestamp) {
        new FetchCommentsTask(this, listener, action, context, timestamp).execute();
    }

    /** Logs in with the platform, authorizing it first if needed. */
    public void login(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
        if (AuthStore.isAuthorized(context, platform)) {
            doOauth(context, platform, listener);
        } else {
            doOauthVerify(context, platform, new AuthCallbackListener(this, context, listener));
        }
    }

    void doOauth(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
        new PlatformLoginTask(this, listener, action, context, platform).execute();
    }

    /**
     * Authorizes the platform: the stand-in service grants a new token and user id, kept by the
     * service, and the listener gets them ("uid", "access_token") on the caller's thread.
     */
    public void doOauthVerify(final Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = ProgressDialog.show(context, null, "...", true, false);
        }
        final Handler caller = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        final LoadingDialogHandler dialogHandler = new LoadingDialogHandler(caller.getLooper());
        new Thread(TAG) {
            @Override
            public void run() {
                final String uid = UUID.randomUUID().toString().replace("-", "");
                final String token = UUID.randomUUID().toString();
                final int code = action.saveToken(context, new UMToken(platform, token, uid));
                dialogHandler.sendEmptyMessage(0);
                caller.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (code == 200) {
                            Bundle value = new Bundle();
                            value.putString("uid", uid);
                            value.putString("access_token", token);
                            listener.onComplete(value, platform);
                        } else {
                            listener.onError(new SocializeException(code, "authorization failed"), platform);
                        }
                    }
                });
            }
        }.start();
    }

    public void addAccount(Context context, SnsAccount account, SocializeClientListener listener) {
        new AddAccountTask(this, listener, context, account).execute();
    }

    public void deleteAccounts(Context context, SocializeClientListener listener) {
        new DeleteAccountTask(this, listener, action, context).execute();
    }

    public void unbind(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
        new UnbindPlatformTask(this, listener, action, context, platform).execute();
    }

    public void getUserInfo(Context context, FetchUserListener listener) {
        new FetchUserTask(this, listener, action, context).execute();
    }

    public void getFriends(Context context, FetchFriendsListener listener, SHARE_MEDIA platform) {
        String usid = PlatformUsidStore.getUsid(context, platform);
        new FetchFriendsTask(this, listener, action, context, platform, TextUtils.isEmpty(usid) ? "" : usid).execute();
    }

    /** Submits a token the app got from a platform itself. */
    public void uploadToken(Context context, UMToken token, SocializeClientListener listener) {
        new TokenAuthTask(this, listener, context, token).execute();
    }

    /** Loads the entity's share, comment and like counts. */
    public void getCount(Context context, SocializeClientListener listener) {
        new ClientCountTask(this, listener, action, context).execute();
    }

    /** Loads the entity (counting a view). */
    public void initEntity(Context context, SocializeClientListener listener) {
        new ClientInfoTask(this, listener, action, context).execute();
    }

    /** Loads whether the user liked the entity. */
    public void getStatus(Context context, SocializeClientListener listener) {
        new ClientStatusTask(this, listener, action, context).execute();
    }
}
