/*
 * Drives the signup web page inside RegisterActivity. It decides which links the WebView loads
 * itself and shows the activity's progress bar while a page loads. It copies the new username from
 * the success page URL into the activity result. It closes the activity on a back link, or when
 * the starting signup page fails to load.
 */
package analytics;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hj.cet4.ui.RegisterActivity;

public class RegisterWebViewClient extends WebViewClient {
    final RegisterActivity mActivity;

    public RegisterWebViewClient(RegisterActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL, so a back link only closes the
        // screen.
        if (url.contains("?back")) {
            mActivity.finish();
            return true;
        }

        // links outside the site open in an external viewer
        if (!url.contains("vendor")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可处理该链接的应用
            }
            // True is returned even when no app can open the link, so the WebView never navigates
            // there itself.
            return true;
        }

        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        RegisterActivity.getProgressBar(mActivity).setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
        Intent i = new Intent();
        // For example, a success URL whose remaining query is a=1&username=bob splits into a=1 and
        // username=bob, and the second piece stores bob.
        if (url.contains("Success.aspx") && !url.contains("back")) {
            String temp = url.replace("http://pass.vendor.example/signup/mobile/Success.aspx?", "");

            String[] paraNameAndValues = temp.split("&");
            for (String nameAndValue : paraNameAndValues) {
                // 用户名匹配
                if (nameAndValue.contains("username=")) {
                    RegisterActivity.setReturnUrl(mActivity, nameAndValue.replace("username=", ""));
                    break;
                }
            }
            i.putExtra("userName", RegisterActivity.getReturnUrl(mActivity));

            // A caller that started this screen with request code 1, such as OpenRegisterListener,
            // receives this code and extra. If no username parameter was found, the extra holds
            // whatever getReturnUrl already returned.
            mActivity.setResult(1, i);
            return;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        RegisterActivity.getProgressBar(mActivity).setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only a failure of this exact starting URL, built from the file prefix and channel id,
        // closes the screen. Errors on other URLs are ignored.
        if (("http://pass.vendor.example/signup/mobile/register.aspx?source=" + AppConfig.FILE_PREFIX + AppConfig.channelId).equals(failingUrl)) {
            Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }
    }
}
