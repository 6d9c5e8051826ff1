/*
 * Drives the activity's loading bar, web view and error page from WebView page events, and decides
 * where navigated urls go. onPageStarted shows the loading bar, hides the web view and clears the
 * activity's load-failed flag. onReceivedError sets that flag, and onPageFinished reads it to show
 * either the page or the error page. Navigated urls go first to the session manager when one
 * exists; when it declines or is absent, handleUrl loads http(s) urls in the web view or opens
 * other schemes in another app.
 */
package analytics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.bulbs.SmallBulbsActivity;

public class BulbsWebViewClient extends WebViewClient {
    final SmallBulbsActivity activity;
    public BulbsWebViewClient(SmallBulbsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        SmallBulbsActivity.getLoadingBar(activity).setVisibility(View.VISIBLE);
        // The web view stays hidden until onPageFinished chooses between page and error page;
        // clearing the flag here keeps an earlier failure from hiding a new load.
        view.setVisibility(View.GONE);
        SmallBulbsActivity.setLoadFailed(activity, false);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        SmallBulbsActivity.getLoadingBar(activity).setVisibility(View.GONE);

        //如果加载失败，就显示失败界面
        if(SmallBulbsActivity.isLoadFailed(activity)){
            view.setVisibility(View.GONE);
            SmallBulbsActivity.getErrorPage(activity).setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
            SmallBulbsActivity.getErrorPage(activity).setVisibility(View.GONE);
        }

        //如果图片没有正常加载,则强制加载
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(SmallBulbsActivity.getSessionManager(activity) == null){
            handleUrl(view, url);
            return true;
        }
        if(SmallBulbsActivity.getSessionManager(activity).handleUrl(view, url)){

        }else{
            handleUrl(view, url);
        }
        return true;
    }

    /**
     * 支持网页内部跳转
     */
    private void handleUrl(WebView view, String url){
        // Any url beginning with "http", which includes "https", is loaded into the activity's web
        // view; other schemes such as mailto: or tel: go to an ACTION_VIEW intent.
        if(url.startsWith("http") || url.startsWith("https")){
            SmallBulbsActivity.getWebView(activity).loadUrl(url);
        }else{
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // resolveActivity returns null when no installed app handles the url, and the url is
            // then dropped instead of startActivity throwing ActivityNotFoundException.
            if (webIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(webIntent);
            }

        }
    }

    /**
     * 证书无效时取消加载
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * 加载出错时显示失败界面并记录失败状态
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        SmallBulbsActivity.getLoadingBar(activity).setVisibility(View.GONE);
        SmallBulbsActivity.getErrorPage(activity).setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        // Setting the flag lets the later onPageFinished keep the error page showing instead of
        // revealing the web view.
        SmallBulbsActivity.setLoadFailed(activity, true);
    }
}
