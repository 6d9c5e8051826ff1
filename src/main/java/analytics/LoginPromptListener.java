/*
 * Positive button of the login prompt. It records the book id and its view in global AppConfig
 * fields, then has the owner's parentActivity start LoginActivity with request code 1, so
 * parentActivity must be set first.
 */
package analytics;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavivik.loginmodule.LoginActivity;

class LoginPromptListener
    implements DialogInterface.OnClickListener {
    final BookView owner;
    LoginPromptListener(
        BookView owner
    ) {
        this.owner = owner;
    }
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
        Intent loginIntent = new Intent(
            owner.context,
            LoginActivity.class
        );
        AppConfig.pageState = owner.bookId;
        AppConfig.downloader = owner.self;
        owner.parentActivity.startActivityForResult(
            loginIntent,
            1
        );
    }
}
