// Stand-in for the Umeng social SDK's SocializeListeners (plain stand-in, not the real SDK).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;

/**
 * Callbacks of the social service's calls: onStart before the call, onComplete with its status code.
 */
public interface SocializeListeners {

    interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }

    interface MulStatusListener {
        void onStart();

        void onComplete(MultiStatus status, int stCode, SocializeEntity entity);
    }

    interface SocializeClientListener {
        void onStart();

        void onComplete(int stCode, SocializeEntity entity);
    }

    interface FetchCommetsListener {
        void onStart();

        void onComplete(int stCode, List<UMComment> comments, SocializeEntity entity);
    }

    interface FetchFriendsListener {
        void onStart();

        void onComplete(int stCode, List<SnsAccount> friends);
    }

    interface FetchUserListener {
        void onStart();

        void onComplete(int stCode, SocializeUser user);
    }

    interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }
}
