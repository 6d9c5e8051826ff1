/*
 * Fetches the current user through InitGuardController as a BackgroundTask. When the config
 * enables user-info sync, it also brings local platform usids and the stored login platform in
 * line with the server's account list. The sync runs inside doInBackground before the response is
 * returned, and any exception it throws is logged without affecting that response. In
 * notifyResult, a response passes its stCode and user to the listener, and null becomes code -102
 * with a null user.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.db.LoginPlatformStore;
import com.umeng.socialize.db.PlatformUsidStore;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.response.UserResponse;

import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({
        "unchecked", "rawtypes"
})
class FetchUserTask extends BackgroundTask {

    final SocializeController controller;
    private final FetchUserListener listener;
    private final InitGuardController action;
    private final Context context;

    FetchUserTask(SocializeController controller, FetchUserListener listener, InitGuardController action, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.action = action;
        this.context = context;
    }

    @Override
    public Object doInBackground() {
        return fetchUser();

    }

    @Override
    public void onPostExecute(Object result) {
        notifyResult((UserResponse) result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null)
            listener.onStart();
    }

    protected UserResponse fetchUser() {
        try {

            // The guard returns null when initialization fails. That null skips the sync and
            // reaches the listener as code -102.
            UserResponse userResponse = action.fetchUser(context);
            
            try {
                // Sync needs a non-null response, a non-null user and isSyncUserInfo() set to
                // true. A failure inside it is logged as a warning, and the fetched response is
                // still returned.
                if (userResponse != null && userResponse.user != null && controller.getConfig().isSyncUserInfo()) {
                    syncAccounts(context, userResponse.user);
                }
            }catch(Exception e){
                Log.w(SocializeController.TAG, "Sync user center failed..", e);
            }
            
            return userResponse;

        } catch (SocializeException e) {
            Log.e(SocializeController.TAG, e.toString());
            return null;
        }
    }

    // Makes the local usid store match the server's accounts. The method starts from a map of
    // every stored usid. Each server account with a non-empty usid and a known platform is saved
    // if no usid is stored yet and is struck off that map. Whatever is left is deleted. For
    // example, if the store holds platforms P and Q and the server lists only P with a usid, Q's
    // usid is removed.
    private void syncAccounts(Context context, SocializeUser user) {
        if(user.mAccounts != null) {
            Map contains = PlatformUsidStore.getAllUsids(context);
            for(SnsAccount acc : user.mAccounts) {
                // Each account is handled in its own try block, so one bad entry is logged and the
                // loop continues with the rest.
                try{
                    if(!TextUtils.isEmpty(acc.getUsid())){
                        SHARE_MEDIA plat = SHARE_MEDIA.convertToEmun(acc.getPlatform());
                        // An existing local usid is never overwritten; only platforms without one
                        // take the server's value.
                        if(plat != null && !PlatformUsidStore.hasUsid(context, plat)) {
                            PlatformUsidStore.saveUsid(context, plat, acc.getUsid());
                        }
                        if(plat != null && contains.containsKey(plat)){
                            contains.remove(plat);
                        }
                    }

                }catch(Exception e){
                    Log.w(SocializeController.TAG, "Sync user center failed..", e);
                }
                
            }
            
            // Platforms still in the map have no server account with a usid, which includes server
            // accounts whose usid is empty. Their local usids are removed.
            if(contains.size() > 0) {
                Iterator iter = contains.keySet().iterator();
                while(iter.hasNext()) {
                    SHARE_MEDIA media = (SHARE_MEDIA)iter.next();
                    PlatformUsidStore.removeUsid(context, media);
                }
            }
        }
        
        // The server's login platform is saved when nothing is stored locally. When something is
        // stored, it is replaced only if the server's platform is known and differs from it.
        if(user.mLoginAccount != null) {
            SHARE_MEDIA loginPlat = SHARE_MEDIA.convertToEmun(user.mLoginAccount.getPlatform()); 
            boolean needSave = false;
            if(LoginPlatformStore.hasLoginPlatform(context)) {
                SHARE_MEDIA localPlat = LoginPlatformStore.getLoginPlatform(context);
                if(loginPlat != null && loginPlat != localPlat) {
                    needSave = true;
                }
            } else {
                needSave = true;
            }
            
            if(needSave) {
                LoginPlatformStore.saveLoginPlatform(context, loginPlat.toString());
            }
        }
        
    }

    protected void notifyResult(UserResponse result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result != null) {
                listener.onComplete(result.stCode, result.user);

            } else {
                listener.onComplete(-102, null);
            }
        }

    }

}
