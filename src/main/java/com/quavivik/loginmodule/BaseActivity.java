/*
 * Base for the login-module screens. When a child screen returns result code 100, this activity
 * also finishes with 100, so a stack of screens closes together. startForResult always uses
 * request code 1.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    private int resultCode = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the child's result code, not the request code, so any child that finishes with
        // 100 starts the cascade.
        if (resultCode == this.resultCode) {
            finishWithResult();
        }
    }

    public void finishWithResult() {
        setResult(resultCode);
        finish();
    }

    public void startForResult(Intent intent) {
        startActivityForResult(intent, 1);
    }

    /** a registration logged the user in: tell the app, as a login does */
    public void onRegistered() {
        LoginActivity.sendLoginBroadcast(this);
    }
}
