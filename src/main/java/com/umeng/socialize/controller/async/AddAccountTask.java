/*
 * Saves a social account through the controller as a BackgroundTask and reports the resulting
 * status code. The onPreExecute hook tells the listener the work has started. The doInBackground
 * hook returns the code from saveAccount, and onPostExecute casts that Integer into notifyResult.
 * On success notifyResult records a login platform; on failure it reports feedback. In both cases
 * it then passes the code and the controller's entity to the listener.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.db.LoginPlatformStore;

class AddAccountTask extends BackgroundTask {

    final SocializeController controller;
    private final SocializeClientListener listener;
    private final Context context;
    private final SnsAccount account;

    AddAccountTask(SocializeController controller, SocializeClientListener listener, Context context, SnsAccount snsAccount) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
        this.account = snsAccount;
    }

    @Override
    public Object doInBackground() {
        return addAccount();
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is always the Integer from addAccount, so this cast matches what
        // doInBackground returned.
        notifyResult((Integer) result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected Integer addAccount() {
        return controller.saveAccount(context, account);
    }

    protected void notifyResult(Integer result) {
        // The parent's post-execute step runs from here because onPostExecute is overridden to
        // delegate to this method.
        super.onPostExecute(result);
        // The Integer is unboxed, so only code 200 counts as success, and the login platform is
        // then stored as the literal "custom". Any other code goes to reportFeedback with no
        // platform.
        if (result == 200) {
            LoginPlatformStore.saveLoginPlatform(context, "custom");
        } else {
            controller.reportFeedback(null, result);
        }

        if (listener != null) {
            listener.onComplete(result, controller.entity);
        }
    }

}
