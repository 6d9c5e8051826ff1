/*
 * Deletes the stored accounts through InitGuardController as a BackgroundTask and reports the
 * status code. The listener is told at start. The guard's deleteAccounts result, which is -104
 * when initialization fails, is cast back into notifyResult. On success notifyResult clears the
 * saved login platform; on failure it reports feedback. Either way it then passes the code and the
 * controller's entity to the listener.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.db.LoginPlatformStore;

class DeleteAccountTask extends BackgroundTask {

    final SocializeController controller;
    private final SocializeClientListener listener;
    private final InitGuardController action;
    private final Context context;

    DeleteAccountTask(SocializeController c, SocializeClientListener listener, InitGuardController action, Context context) {
        controller = c;
        this.listener = listener;
        this.action = action;
        this.context = context;
    }

    @Override
    public Object doInBackground() {
        return removeAccount();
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

    protected Integer removeAccount() {
        // The guard returns -104 without contacting the parent action if initialization fails.
        // That code then takes the failure path in notifyResult.
        return action.deleteAccounts(context);
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);
        // Only code 200 clears the stored login platform. Any other code goes to reportFeedback
        // with no platform, and the local store is left unchanged.
        if (result == 200) {
            LoginPlatformStore.clearLoginPlatform(context);
        } else {
            controller.reportFeedback(null, result);
        }

        if (listener != null) {
            listener.onComplete(result, controller.entity);
        }
    }

}
