/*
 * Handler bound to the given Looper that closes the shared static loading dialog kept on
 * SocializeController. Only message code 0 is handled, and only when the dialog exists and is
 * showing; all other codes are ignored.
 */
package com.umeng.socialize.controller.async;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
class LoadingDialogHandler extends Handler {

    LoadingDialogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Log.d(SocializeController.TAG, "### when auth, close the loading dialog...");
                if (SocializeController.loadingDialog != null && SocializeController.loadingDialog.isShowing()) {
                    // Any exception from dismiss is discarded, so handling the message never
                    // throws.
                    try {
                        SocializeController.loadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
}
