/*
 * Wraps SocializeAction so that each overridden operation first makes sure the shared entity is
 * initialized, trying to initialize it on demand. When initialization still fails, int operations
 * return -104, MultiStatus operations return a new MultiStatus(-104), and response fetchers return
 * null. The clearAuth and getConfigStatus operations are the exceptions: they call the parent
 * whether or not initialization succeeded. The share and shareToPlatform operations also replace a
 * null parent result with MultiStatus(-102). Because of this, the background tasks that call them
 * can read the code without a null check.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.response.AccountsResponse;
import com.umeng.socialize.request.CommentListResponse;
import com.umeng.socialize.response.FriendsResponse;
import com.umeng.socialize.response.PairResponse;
import com.umeng.socialize.response.UserResponse;

/**
 * 防止在未初始化时调用接口
 */
public class InitGuardController extends SocializeAction {

    /**
     * 检查是否初始化，如果没有，则去初始化一下.
     */
    public boolean ensureInitialized(Context context) {
        // The method tries initialize at most once per call. It then checks the flag again,
        // because initialize may leave it false, for example when setup fails. In that case the
        // caller gets false and uses its fallback value.
        if (!entity.mInitialized) {
            initialize(context);
        }

        if (!entity.mInitialized) {
            return false;

        } else {
            return true;
        }
    }

    public InitGuardController(SocializeEntity entity) {
        super(entity);
        // The entity field comes from the parent class, so this assignment writes the same field
        // the parent constructor received. ensureInitialized reads its mInitialized flag.
        this.entity = entity;
    }

    @Override
    public SocializeEntity getEntity(){
        return super.getEntity();
    }
    
    @Override
    public int logout(Context context) {
        // A failed initialization yields -104 here. That is the same code every int operation in
        // this class returns on that path, except clearAuth and getConfigStatus.
        if (ensureInitialized(context)) {
            return super.logout(context);

        } else {
            return -104;
        }
    }

    @Override
    public int clearAuth(Context context) {
        // Both branches call the parent, so initialization is only attempted first; it never
        // blocks clearing authorization.
        if (ensureInitialized(context)) {
            return super.clearAuth(context);
        } else {
            return super.clearAuth(context);
        }
    }

    @Override
    public int getConfigStatus(Context context) {
        // As with clearAuth, the parent runs whatever the initialization result is.
        if (ensureInitialized(context)) {
            return super.getConfigStatus(context);
        } else {
            return super.getConfigStatus(context);
        }
    }

    @Override
    public int login(Context context, SHARE_MEDIA plat) {
        if (ensureInitialized(context)) {
            return super.login(context, plat);
        } else {
            return -104;
        }
    }

    @Override
    public int deleteAccounts(Context context) {
        if (ensureInitialized(context)) {
            return super.deleteAccounts(context);
        } else {
            return -104;
        }
    }

    @Override
    public int postComment(Context context, UMComment comment, SNSPair[] snsPairs) {
        if (ensureInitialized(context)) {
            return super.postComment(context, comment, snsPairs);
        } else {
            return -104;
        }
    }

    @Override
    public int addAccount(Context context, SnsAccount snsAccount) {
        if (ensureInitialized(context)) {
            return super.addAccount(context, snsAccount);
        } else {
            return -104;
        }

    }

    @Override
    public MultiStatus share(Context context, SNSPair[] snsPairs, UMShareMsg shareContent) {
        if (ensureInitialized(context)) {
            MultiStatus m = super.share(context, snsPairs, shareContent);
            // A null parent result becomes code -102. MultiShareTask, ShareTask and
            // SinglePlatformShareTask read codes from this object without checking for null.
            return m == null ? new MultiStatus(-102) : m;

        } else {
            // The -104 MultiStatus carries only the overall code. Platform lookups on it depend on
            // MultiStatus's own defaults.
            return new MultiStatus(-104);
        }

    }

    @Override
    public MultiStatus shareToPlatform(Context context, SNSPair snsAccount, String... content) {
        if (ensureInitialized(context)) {
            MultiStatus m = super.shareToPlatform(context, snsAccount, content);
            // This uses the same null-to--102 rule as share, so both share paths return a non-null
            // status.
            return m == null ? new MultiStatus(-102) : m;
        } else {
            return new MultiStatus(-104);
        }

    }

    @Override
    public int unbind(Context context, SHARE_MEDIA platform) {
        if (ensureInitialized(context)) {
            return super.unbind(context, platform);

        } else {
            return -104;
        }

    }

    @Override
    public UserResponse fetchUser(Context context) {
        if (ensureInitialized(context)) {
            return super.fetchUser(context);
        } else {
            // A null result here reaches FetchUserTask, which reports it to its listener as -102.
            return null;
        }

    }

    @Override
    public CommentListResponse fetchComments(Context context, long timestamp) {
        if (ensureInitialized(context)) {
            return super.fetchComments(context, timestamp);
        } else {
            return null;
        }
    }

    @Override
    public FriendsResponse fetchFriends(Context context, SHARE_MEDIA platform, String usid) {
        if (ensureInitialized(context)) {
            return super.fetchFriends(context, platform, usid);
        } else {
            // FetchFriendsTask likewise turns this null into code -102.
            return null;
        }
    }

    @Override
    public PairResponse fetchPlatformInfo(Context context, SNSPair snsAccount) {
        if (ensureInitialized(context)) {
            return super.fetchPlatformInfo(context, snsAccount);
        } else {
            return null;
        }
    }

    @Override
    public AccountsResponse fetchAccounts(Context context) {
        if (ensureInitialized(context)) {
            return super.fetchAccounts(context);
        } else {
            return null;
        }
    }

    @Override
    public int saveToken(Context context, UMToken token) {
        // Saving a token is refused with -104 when initialization fails, and the parent is never
        // called.
        if (ensureInitialized(context)) {
            return super.saveToken(context, token);
        } else {
            return -104;
        }
    }


}
