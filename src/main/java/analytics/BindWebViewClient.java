/*
 * Routes page loads in a WebView hosted by one of two bind activities. A URL whose host has a
 * fixed second-to-last label loads inside the WebView, and any other URL is handed to the system
 * as a view intent. When such an internal URL carries both uname= and uid=, their values are
 * copied into a result intent and the activity finishes with result code 1. The host activity's
 * progress bar is shown when a page starts and hidden when it finishes, and a load error closes
 * the activity.
 */
package analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hj.cet4.ui.BindActivity;

import java.net.URLDecoder;
import java.util.Locale;

public class BindWebViewClient extends WebViewClient {
    /**
     * Held as the common Activity type so both constructor variants share one field;
     * getProgressBar casts it back to the concrete type.
     */
    final Activity activity;
    public BindWebViewClient(
        BindActivity activity
    ) {
        this.activity = activity;
    }
    public BindWebViewClient(
        com.quavivik.loginmodule.BindActivity activity
    ) {
        this.activity = activity;
    }
    private ProgressBar getProgressBar() {
        // Chooses the static accessor by runtime type; any activity that is not the first
        // BindActivity type is cast to the login-module one.
        if (activity instanceof BindActivity) {
            return BindActivity.getProgressBar((BindActivity) activity);
        }
        return com.quavivik.loginmodule.BindActivity.getProgressBar(
            (com.quavivik.loginmodule.BindActivity) activity);
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("跳转界面：" + url);
        // Returning false lets the WebView load the URL itself, while returning true tells it this
        // client has handled the URL.
        if (isInternalUrl(url)) { // 内部链接
            return false;
        } else { // 外部链接
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no app can open the link, the exception is swallowed and true is still returned,
            // so the WebView does not load the link either.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可处理该链接的应用
            }
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        System.out.println("加载界面：" + url);
        getProgressBar().setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
        // Example: a decoded query "uname=Tom&uid=42" gives the extras uname→Tom and uid→42. Only
        // the first two &-separated pairs are read, in that order, and their keys come from the
        // URL itself. A missing '?' or '=' throws and ends in the failure toast.
        if (isInternalUrl(url) && url.contains("uname=") && url.contains("uid=")) {
            try {
                String readStr = url;
                readStr = URLDecoder.decode(readStr);
                // Only the text between the first '?' and any second '?' is parsed.
                String data = readStr.split("\\?")[1];
                String[] data_arr = data.split("&");
                String[] data_uname = data_arr[0].split("=");
                String[] data_uid = data_arr[1].split("=");
                System.out.println("@@@" + data_uname[0] + "_" + data_uname[1]);
                System.out.println("@@@" + data_uid[0] + "_" + data_uid[1]);
                Intent intent = new Intent();
                intent.putExtra(data_uname[0], data_uname[1]);
                intent.putExtra(data_uid[0], data_uid[1]);
                activity.setResult(1, intent);
                activity.finish();
            } catch (Exception e) {
                Toast.makeText(activity.getBaseContext(), "绑定失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    private static boolean isInternalUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Lower-casing uses a fixed locale, so matching does not depend on the device language.
        // Example: host "a.b.c" splits into [a, b, c] and "b" is compared, while a single-label
        // host fails the length check.
        String[] labels = host.toLowerCase(Locale.US).split("\\.");
        return labels.length >= 2 && labels[labels.length - 2].equals("quavivik");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        getProgressBar().setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error closes the bind screen without setting a result.
        activity.finish();
    }
}
