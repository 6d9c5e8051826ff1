/*
 * WebView client for the login page. A load error switches the page to its failure state. Reaching
 * the fixed callback address sets an OK result with verify_status set to true and pops the page
 * off the back stack.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.munion.ewall2.Ewall2LoginWebView;

public class LoginWebViewClient extends WebViewClient {

    final Ewall2LoginWebView loginView;

    public LoginWebViewClient(Ewall2LoginWebView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // isAdded keeps a page that is already detached, for example after the callback pop, from
        // being updated.
        if (loginView.isAdded()) {
            loginView.setDefaultFailedStatus();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logDebug("doCommonFilterurl = " + url);
        // The match uses contains, so any URL that embeds this callback address, including in its
        // query, counts as success.
        if (url.contains("http://callback.m.taobao.com")) {
            final Intent data = new Intent();
            data.putExtra("verify_status", true);
            // The result is set before popBackStack, so it is in place when the page closes.
            loginView.setResult(Activity.RESULT_OK, data);
            FragmentRouter.getInstance().popBackStack();
        }
        // The default WebViewClient returns false, so the WebView still loads the URL, including
        // the callback.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
