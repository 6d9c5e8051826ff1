// Stand-in for the Umeng social SDK's service calls (plain stand-in, not the real SDK): what is shared,
// commented, followed and bound is kept on the device in SharedPreferences and read back from there.
package com.umeng.socialize.controller.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.db.AuthStore;
import com.umeng.socialize.db.LoginPlatformStore;
import com.umeng.socialize.db.PlatformUsidStore;
import com.umeng.socialize.request.CommentListResponse;
import com.umeng.socialize.response.AccountsResponse;
import com.umeng.socialize.response.FriendsResponse;
import com.umeng.socialize.response.PairResponse;
import com.umeng.socialize.response.UserResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The social service's calls for one entity. Status codes: 200 done, 400 nothing to do with what was
 * given, 5027 the platform is not authorized.
 */
public class SocializeAction {
    public static final int OK = 200;
    public static final int BAD_REQUEST = 400;
    public static final int NOT_AUTHORIZED = 5027;

    private static final String PREFS = "umeng_socialize_service";
    private static final String ACCOUNTS = "accounts";

    protected SocializeEntity entity;

    public SocializeAction(SocializeEntity entity) {
        this.entity = entity;
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String key(String name) {
        return entity.mDescriptor + "." + name;
    }

    private static JSONArray readArray(Context context, String key) {
        String stored = prefs(context).getString(key, null);
        if (stored != null) {
            try {
                return new JSONArray(stored);
            } catch (JSONException e) {
                // a broken list starts again empty
            }
        }
        return new JSONArray();
    }

    private static void writeArray(Context context, String key, JSONArray array) {
        prefs(context).edit().putString(key, array.toString()).commit();
    }

    /** Loads the entity's counters from the store. */
    public int initialize(Context context) {
        if (context == null || entity == null) {
            return BAD_REQUEST;
        }
        loadCounters(context);
        entity.mInitialized = true;
        return OK;
    }

    private void loadCounters(Context context) {
        entity.mShareCount = readArray(context, key("shares")).length();
        entity.mCommentCount = readArray(context, key("comments")).length();
        entity.mLikeCount = prefs(context).getInt(key("likes"), 0);
        entity.mLiked = prefs(context).getBoolean(key("liked"), false);
        entity.mPv = prefs(context).getInt(key("pv"), 0);
    }

    public int logout(Context context) {
        LoginPlatformStore.clearLoginPlatform(context);
        return OK;
    }

    public int clearAuth(Context context) {
        AuthStore.clear(context);
        return OK;
    }

    public int getConfigStatus(Context context) {
        return entity.mInitialized ? OK : BAD_REQUEST;
    }

    /** Logs in with a platform the user has authorized. */
    public int login(Context context, SHARE_MEDIA platform) {
        if (platform == null) {
            return BAD_REQUEST;
        }
        if (!AuthStore.isAuthorized(context, platform)) {
            return NOT_AUTHORIZED;
        }
        String usid = PlatformUsidStore.getUsid(context, platform);
        prefs(context).edit().putString("login_usid", usid).putString("login_platform", platform.toString()).commit();
        return OK;
    }

    public int deleteAccounts(Context context) {
        prefs(context).edit().remove(ACCOUNTS).remove("login_usid").remove("login_platform").commit();
        return OK;
    }

    public int addAccount(Context context, SnsAccount account) {
        if (account == null || TextUtils.isEmpty(account.getUsid())) {
            return BAD_REQUEST;
        }
        try {
            JSONArray accounts = readArray(context, ACCOUNTS);
            JSONObject item = new JSONObject();
            item.put("name", account.getUserName());
            item.put("usid", account.getUsid());
            item.put("platform", TextUtils.isEmpty(account.getPlatform()) ? "custom" : account.getPlatform());
            accounts.put(item);
            writeArray(context, ACCOUNTS, accounts);
            prefs(context).edit().putString("login_usid", account.getUsid())
                    .putString("login_platform", item.getString("platform")).commit();
        } catch (JSONException e) {
            return BAD_REQUEST;
        }
        return OK;
    }

    private static List<SnsAccount> readAccounts(Context context, String key) {
        List<SnsAccount> list = new ArrayList<SnsAccount>();
        JSONArray array = readArray(context, key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new SnsAccount(item.optString("name"), item.optString("usid"), item.optString("platform")));
            }
        }
        return list;
    }

    /**
     * Stores the message as shared to each platform named in the pairs. A message without text
     * shares the text in its pair (SinglePlatformShareTask hands the text there).
     */
    public MultiStatus share(Context context, SNSPair[] pairs, UMShareMsg message) {
        MultiStatus status = new MultiStatus(BAD_REQUEST);
        if (pairs == null || message == null) {
            return status;
        }
        JSONArray shares = readArray(context, key("shares"));
        for (SNSPair pair : pairs) {
            SHARE_MEDIA platform = pair == null ? null : SHARE_MEDIA.convertToEmun(pair.mPaltform);
            if (platform == null) {
                continue;
            }
            try {
                JSONObject item = new JSONObject();
                item.put("platform", platform.toString());
                item.put("usid", message.mText == null ? null : pair.mUsid);
                item.put("text", message.mText == null ? pair.mUsid : message.mText);
                item.put("image", message.mImageUrl);
                item.put("weibo_id", message.mWeiBoId);
                item.put("time", System.currentTimeMillis());
                shares.put(item);
                status.setPlatformStatus(platform, OK);
                status.setStCode(OK);
            } catch (JSONException e) {
                status.setPlatformStatus(platform, BAD_REQUEST);
            }
        }
        writeArray(context, key("shares"), shares);
        entity.mShareCount = shares.length();
        return status;
    }

    public MultiStatus shareToPlatform(Context context, SNSPair pair, String... content) {
        UMShareMsg message = new UMShareMsg();
        message.mText = content == null || content.length == 0 ? "" : TextUtils.join(" ", content);
        return share(context, new SNSPair[] {pair}, message);
    }

    /** Stores the comment; with pairs, it is shared to those platforms as well. */
    public int postComment(Context context, UMComment comment, SNSPair[] pairs) {
        if (comment == null || TextUtils.isEmpty(comment.mText)) {
            return BAD_REQUEST;
        }
        if (comment.mDt <= 0) {
            comment.mDt = System.currentTimeMillis();
        }
        JSONArray comments = readArray(context, key("comments"));
        try {
            JSONObject item = new JSONObject();
            item.put("text", comment.mText);
            item.put("uname", comment.mUname);
            item.put("dt", comment.mDt);
            comments.put(item);
        } catch (JSONException e) {
            return BAD_REQUEST;
        }
        writeArray(context, key("comments"), comments);
        entity.mCommentCount = comments.length();
        if (pairs != null && pairs.length > 0) {
            UMShareMsg message = new UMShareMsg();
            message.mText = comment.mText;
            share(context, pairs, message);
        }
        return OK;
    }

    /**
     * @param timestamp only comments older than this; 0 or less for all
     * @return the comments, newest first
     */
    public CommentListResponse fetchComments(Context context, long timestamp) {
        List<UMComment> list = new ArrayList<UMComment>();
        JSONArray comments = readArray(context, key("comments"));
        for (int i = comments.length() - 1; i >= 0; i--) {
            JSONObject item = comments.optJSONObject(i);
            if (item == null) {
                continue;
            }
            long dt = item.optLong("dt");
            if (timestamp <= 0 || dt < timestamp) {
                list.add(new UMComment(item.optString("text"), item.optString("uname"), dt));
            }
        }
        return new CommentListResponse(OK, list);
    }

    public int unbind(Context context, SHARE_MEDIA platform) {
        if (platform == null) {
            return BAD_REQUEST;
        }
        boolean bound = PlatformUsidStore.hasUsid(context, platform) || AuthStore.isAuthorized(context, platform);
        AuthStore.remove(context, platform);
        PlatformUsidStore.removeUsid(context, platform);
        return bound ? OK : BAD_REQUEST;
    }

    /** The user: the accounts added, one per bound platform, and the one logged in with. */
    public UserResponse fetchUser(Context context) {
        SocializeUser user = new SocializeUser();
        user.mAccounts = readAccounts(context, ACCOUNTS);
        for (Map.Entry<SHARE_MEDIA, String> entry : PlatformUsidStore.getAllUsids(context).entrySet()) {
            user.mAccounts.add(new SnsAccount(null, entry.getValue(), entry.getKey().toString()));
        }
        String loginPlatform = prefs(context).getString("login_platform", null);
        if (loginPlatform != null) {
            user.mLoginAccount = new SnsAccount(null, prefs(context).getString("login_usid", null), loginPlatform);
        }
        return new UserResponse(OK, user);
    }

    public AccountsResponse fetchAccounts(Context context) {
        return new AccountsResponse(OK, readAccounts(context, ACCOUNTS));
    }

    /** The accounts followed on this platform (see getMultiStatus). */
    public FriendsResponse fetchFriends(Context context, SHARE_MEDIA platform, String usid) {
        if (platform == null) {
            return new FriendsResponse(BAD_REQUEST, null);
        }
        return new FriendsResponse(OK, readAccounts(context, "friends." + platform));
    }

    public PairResponse fetchPlatformInfo(Context context, SNSPair pair) {
        SHARE_MEDIA platform = pair == null ? null : SHARE_MEDIA.convertToEmun(pair.mPaltform);
        if (platform == null) {
            return new PairResponse(BAD_REQUEST, pair, false);
        }
        return new PairResponse(OK, pair, PlatformUsidStore.hasUsid(context, platform));
    }

    /** Keeps the token and the user id it belongs to. */
    public int saveToken(Context context, UMToken token) {
        if (token == null || token.getPlatform() == null || TextUtils.isEmpty(token.getToken())) {
            return BAD_REQUEST;
        }
        AuthStore.save(context, token.getPlatform(), token.getToken());
        if (!TextUtils.isEmpty(token.getUsid())) {
            PlatformUsidStore.saveUsid(context, token.getPlatform(), token.getUsid());
        }
        return OK;
    }

    /** Follows the target users on the pair's platform. */
    public MultiStatus getMultiStatus(Context context, SNSPair pair, String[] targets) {
        SHARE_MEDIA platform = pair == null ? null : SHARE_MEDIA.convertToEmun(pair.mPaltform);
        MultiStatus status = new MultiStatus(BAD_REQUEST);
        if (platform == null || targets == null || targets.length == 0) {
            return status;
        }
        JSONArray friends = readArray(context, "friends." + platform);
        for (String target : targets) {
            if (TextUtils.isEmpty(target)) {
                continue;
            }
            try {
                JSONObject item = new JSONObject();
                item.put("usid", target);
                item.put("platform", platform.toString());
                friends.put(item);
            } catch (JSONException e) {
                return status;
            }
        }
        writeArray(context, "friends." + platform, friends);
        status.setStCode(OK);
        status.setPlatformStatus(platform, OK);
        return status;
    }

    public int fetchCount(Context context) {
        loadCounters(context);
        return OK;
    }

    /** Counts a view of the entity and reloads its counters. */
    public int fetchInfo(Context context) {
        int pv = prefs(context).getInt(key("pv"), 0) + 1;
        prefs(context).edit().putInt(key("pv"), pv).commit();
        loadCounters(context);
        return OK;
    }

    public int fetchStatus(Context context) {
        entity.mLiked = prefs(context).getBoolean(key("liked"), false);
        return OK;
    }
}
