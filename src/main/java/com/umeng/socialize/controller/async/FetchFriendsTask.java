/*
 * Fetches the friend list for one platform through InitGuardController as a BackgroundTask. The
 * listener is notified at start. The fetch returns a FriendsResponse or null. In notifyResult, a
 * response passes its stCode and friends list to the listener. A null result becomes code -102
 * with a null list, so the listener always gets a status code even when no response exists. A null
 * can come from a caught exception or from the guard refusing to run when initialization fails.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.response.FriendsResponse;

@SuppressWarnings({
        "unchecked", "rawtypes"
})
class FetchFriendsTask extends BackgroundTask {

    final SocializeController controller;
    private final FetchFriendsListener listener;
    private final InitGuardController action;
    private final Context context;
    private final SHARE_MEDIA platform;
    private final String cursor;

    FetchFriendsTask(SocializeController controller, FetchFriendsListener listener, InitGuardController action,
            Context context, SHARE_MEDIA platform, String cursor) {
        this.controller = controller;
        this.listener = listener;
        this.action = action;
        this.context = context;
        this.platform = platform;
        this.cursor = cursor;
    }

    @Override
    public Object doInBackground() {
        return fetchFriends();
    }

    @Override
    public void onPostExecute(Object result) {
        notifyResult((FriendsResponse) result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected FriendsResponse fetchFriends() {
        try {
            // The cursor string is passed unchanged as the guard's third argument.
            return action.fetchFriends(context, this.platform, cursor);
        } catch (NullPointerException e) {
            Log.e(SocializeController.TAG, e.toString());
            return null;
        } catch (SocializeException e) {
            Log.e(SocializeController.TAG, e.toString());
            return null;
        }
    }

    protected void notifyResult(FriendsResponse result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result != null) {
                listener.onComplete(result.stCode, result.friends);

            } else {
                // Code -102 stands in for every null response, so the listener cannot tell a
                // thrown exception from a failed initialization.
                listener.onComplete(-102, null);
            }
        }
    }

}
