/*
 * Hosts a forum page in a WebView. onCreate reads the start URL and a user-agent part from the
 * intent extras, builds the user agent and overwrites clipboard text that contains an intent URI.
 * It then hides the overlays and loads either a login-sync URL carrying the stored token or the
 * bare page URL. The public methods openUrl, onPageLoadStarted, onPageLoadFinished,
 * onPageLoadFailed and onLoadProgress take WebView events; the web and chrome clients are built
 * with this activity. Shared flags (pageFailed, webLoading, skipReload, canReload) decide whether
 * the loading animation, the progress bar, the error layout or the page is shown. onPause reloads
 * the page unless an outside app was just opened.
 */
package com.hj.cet4.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hj.cet4.R;
import com.umeng.common.ufp.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import analytics.AppUtils;
import analytics.BackClickListener;
import analytics.BbsWebChromeClient;
import analytics.BbsWebViewClient;
import analytics.NetworkUtil2;
import analytics.ReloadClickListener;

public class BBSActivity extends BaseActivity {
	private WebView webView;
    private ProgressBar progressBar;
    private boolean firstLoad = true;
    /**
     * Set just before a URL is handed to another app, so the pause that follows does not reload
     * the page. It is cleared when a load finishes or the launch fails.
     */
    private boolean skipReload = false;
    private boolean skipBackNav = false;
    private boolean pageFailed = false;
    private boolean canReload = true;
    /**
     * Stays true until the first load completes or fails. While it is true, progress drives the
     * full-screen animation instead of the progress bar.
     */
    private boolean webLoading = true;
	private String baseUrl = "http://pass.portal.example";
	/**
	 * buildLoadUrl appends "token=<encoded token>&url=<pageUrl>" to this prefix.
	 */
	private String loginUrl = baseUrl+"/signup/handler/sync_native_login.aspx?";
	public final String logoutUrl = baseUrl+"/m/logout.aspx";
    private String pageUrl = "";
    private String userAgent = "";
    private RelativeLayout loadingLayout;
    private ImageView loadingAnim;
    private RelativeLayout errorLayout;
    private RelativeLayout errorRefreshLayout;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs);
        initData();
        initViews();
        hideLayouts();
        setListeners();
    }
    
    @SuppressLint("NewApi")
    private void initData() {
    	Bundle bbsBundle = getIntent().getExtras();
        // The activity must be started with extras: without them bbsBundle is null and this
        // throws.
        pageUrl = bbsBundle.getString("HJ_BBS_URL");
        // For example, release "4.4", extra "abc" and version "2.0" give
        // "HJApp/Android/4.4/abc/2.0/webview".
        userAgent = "HJApp/Android/"+Build.VERSION.RELEASE + "/" + bbsBundle.getString("HJ_BBS_UA") + "/"+ getAppVersion() + "/webview";
        
        try{
            // This ClipboardManager class needs API level 11, so older devices skip the clipboard
            // check.
            if(Build.VERSION.SDK_INT >= 11) {
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            	if (cm != null){
            		String cmStr = "";
            		if((String)cm.getText()!= null){
            			cmStr = cm.getText().toString();
            		}

            		Log.e("ClipboardManager-cmStr", "cmStr==>" + cmStr);
            		// overwrite clipboard text that holds an intent URI
                	if (cmStr.indexOf("intent:#Intent")>=0){
                		// The clipboard is replaced with "[", so a later paste no longer yields
                		// the intent URI.
                		cm.setText("[");
                	}
                }
            }
        }catch(Exception e){
        	e.printStackTrace();
        }
        
    }
    
    private String getAppVersion(){
    	PackageManager packageManager = getPackageManager();  
    	PackageInfo packageInfo;
    	String appVersion = "";
    	try {
    		packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
    		appVersion = packageInfo.versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}  
    	// Returns an empty string when the package lookup fails.
    	return appVersion;
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.bbs_webview);
        progressBar = (ProgressBar) findViewById(R.id.bbs_progressbar);
        loadingLayout = (RelativeLayout) findViewById(R.id.web_loading);
        loadingAnim = (ImageView) findViewById(R.id.web_loading_anim);
        errorLayout = (RelativeLayout) findViewById(R.id.web_faile);
        errorRefreshLayout = (RelativeLayout) findViewById(R.id.web_faile_refresh);
    }
    
    private void setListeners() {
    	errorRefreshLayout.setOnClickListener(new ReloadClickListener(this));
    	Button backBtn = (Button) findViewById(R.id.bbs_back);
    	backBtn.setOnClickListener(new BackClickListener(this));
    }
    
    private boolean hasNetwork() {
        return NetworkUtil2.isNetworkAvailable(this);
    }

    private void hideLayouts() {
    	progressBar.setVisibility(View.GONE);
    	loadingLayout.setVisibility(View.GONE);
    	errorLayout.setVisibility(View.GONE);
    	// The web view setup runs from here, so onCreate must call initData and initViews first;
    	// userAgent, pageUrl and webView all come from them.
    	setupWebView();
    }
    
    /**
     * Returns true when the raw URL or its UTF-8-decoded form contains any listed site prefix.
     * Decoding also catches a prefix that is only present percent-encoded inside the URL, for
     * example in a query parameter. A decoding failure returns false.
     */
    private boolean shareText(String url) {
    	boolean isShareText = false; 
        String decodedUrl = null;
        try {
        	decodedUrl = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return isShareText;
		}
        String[] urlStr = new String[]{"http://st.portal.example/","http://pass.portal.example/","http://yz.ms.portal.example/","http://qa.ms.portal.example/","http://ms.portal.example/st/","http://pass2.portal.example/"};
        for(String urlIndex : urlStr){
        	if(url.contains(urlIndex) || (decodedUrl!=null && decodedUrl.contains(urlIndex))) {
        		isShareText = true;
        		break;
        	}
        }
        return isShareText;
    }
    
	private void setupWebView() {
    	WebSettings webViewSetting = webView.getSettings();
    	webViewSetting.setUserAgentString(userAgent);
    	webViewSetting.setJavaScriptEnabled(true);
    	webView.loadUrl(buildLoadUrl());
    	webView.setWebViewClient(new BbsWebViewClient(this));
    	webView.setWebChromeClient(new BbsWebChromeClient(this));  
    }

    private void updateProgress(int newProgress) {
    	progressBar.setVisibility(View.VISIBLE);
    	progressBar.setProgress(newProgress);
		// At 100 the bar is hidden again; every lower value re-shows it.
		if(newProgress == 100 ){
			progressBar.setVisibility(View.GONE);
		}
    }
    
    private void updateLoading(int newProgress) {
    	loadingLayout.setVisibility(View.VISIBLE);
    	loadingAnim.setBackgroundResource(R.drawable.xml_loading_anim);
    	AnimationDrawable anim = (AnimationDrawable) loadingAnim.getBackground();
    	if(!anim.isRunning()){
    		anim.start();
    	}
		if(newProgress == 100 ){
			loadingLayout.setVisibility(View.GONE);
			anim.stop();
			// Clearing webLoading at 100 makes later loads use the progress bar instead of the
			// animation.
			webLoading = false;
		}
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// A pause that was not caused by opening an outside app reloads the current history entry.
		// The page stays hidden until onPageLoadFinished shows it.
		if(!skipReload){
			canReload = false;
			reloadPage();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void reloadPage(){
    	loadBackUrl(0);
	}
	
	private void loadBackUrl(int index){
    	webView.setVisibility(View.GONE);
    	String url =  getUrlBack(index);
    	if(url!=null){
    		webView.loadUrl(url);
    	} else {
    		webView.loadUrl(buildLoadUrl());
    	}
	}
	
    /**
     * Returns the URL `back` steps before the current entry; negative steps count as 0.
     * restoreIndex must be above 0, so the first entry or an empty list gives null. For example,
     * current index 3 with back 0 gives entry 3, while current index 0 gives null, and loadBackUrl
     * then falls back to buildLoadUrl.
     */
    private String getUrlBack(int back) {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        String url = null;
        if (back < 0) back = 0;
    	int currentIndex = webBackForwardList.getCurrentIndex();
    	int restoreIndex = currentIndex - back;
        if (restoreIndex > 0) {
            url = webBackForwardList.getItemAtIndex(restoreIndex).getUrl();
        }
        return url;
    }
    
	/** 页面内的链接：社区和沪江通行证等站内网页在本页打开，站外网页和其他协议交给系统 */
	public boolean openUrl(WebView view, String url) {
		if (url == null) {
			return false;
		}
		if (url.startsWith(logoutUrl)) {
			// 网页上注销，客户端同步注销
			AppUtils.logout(getApplicationContext());
		}
		// Only http and https URLs on a listed site, or on the same host as pageUrl, load in this
		// view. Without a network, the error layout is shown instead, and true is still returned
		// so the WebView does not load the URL itself.
		boolean web = url.startsWith("http://") || url.startsWith("https://");
		if (web && (shareText(url) || isPageHost(url))) {
			if (!hasNetwork()) {
				onPageLoadFailed(0, "network unavailable", url);
				return true;
			}
			view.loadUrl(url);
			return true;
		}
		// Every other URL, including other hosts and other schemes, goes to an ACTION_VIEW intent.
		// skipReload is set before the launch so the pause does not reload, and it is reset when
		// no app handles the intent.
		try {
			skipReload = true;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			skipReload = false;
			e.printStackTrace();
		}
		return true;
	}

	private boolean isPageHost(String url) {
		// A null pageUrl is parsed as empty, which gives a null host and a false result.
		String pageHost = Uri.parse(pageUrl == null ? "" : pageUrl).getHost();
		return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	/** 开始加载一页 */
	public void onPageLoadStarted(String url) {
		pageFailed = false;
	}

	/** 一页加载完成（失败时也会调用） */
	public void onPageLoadFinished(WebView view, String url) {
		// On failure onPageLoadFailed has already run, so the error layout stays visible and the
		// page stays hidden.
		if (!pageFailed) {
			errorLayout.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		}
		firstLoad = false;
		canReload = true;
		skipReload = false;
		stopLoading();
	}

	/** 加载失败：显示失败界面，可点击刷新 */
	public void onPageLoadFailed(int errorCode, String description, String failingUrl) {
		Log.e("BBSActivity", "load failed " + errorCode + " " + description + " " + failingUrl);
		pageFailed = true;
		stopLoading();
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	private void stopLoading() {
		progressBar.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		// The instanceof check covers the case where updateLoading never ran and the background is
		// not yet the animation.
		if (loadingAnim.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) loadingAnim.getBackground()).stop();
		}
		webLoading = false;
	}

	/** 加载进度：首次加载显示加载动画，之后显示进度条 */
	public void onLoadProgress(int newProgress) {
		// Progress is ignored after a failure, so neither the bar nor the animation covers the
		// error layout.
		if (pageFailed) {
			return;
		}
		if (webLoading) {
			updateLoading(newProgress);
		} else {
			updateProgress(newProgress);
		}
	}

	/** 失败界面上点击刷新 */
	public void retryLoad() {
		if (!hasNetwork()) {
			Toast.makeText(this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}
		pageFailed = false;
		// Setting webLoading back to true makes the retried load show the full animation again.
		webLoading = true;
		errorLayout.setVisibility(View.GONE);
		reloadPage();
	}

	public boolean isPageFailed() {
		return pageFailed;
	}

	private String buildLoadUrl(){
		String realUrl = loginUrl;
		String token = AppUtils.getToken(this);
		// With no stored token, the bare pageUrl is opened and the WebView cache is cleared. With
		// one, the token is URL-encoded, so "a b" becomes "a+b", while pageUrl is appended
		// unencoded.
		if(token==null || TextUtils.isEmpty(token)){
			realUrl = pageUrl;
			webView.clearCache(true);//清楚缓存
		} else {
			try {
				token = URLEncoder.encode(token,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			realUrl+="token="+token+"&url="+pageUrl;
		}
		return realUrl;
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// When this flag is set, one key event skips the home check and goes straight to default
    	// handling.
    	if(skipBackNav){
    		skipBackNav = false;
    	} else {
	    	boolean isHome = false;
	    	String urlBack =  getUrlBack(0);
	    	// The start page matches with or without a trailing slash.
	    	if(urlBack!=null && (urlBack.equals(pageUrl) || urlBack.equals(pageUrl + "/"))){
	    		isHome = true;
	    	}
	    	
	        // Back with history, away from the start page, reloads pageUrl instead of stepping
	        // back one entry. On the start page, the key goes to the default handling.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && !isHome) {
	        	webView.loadUrl(pageUrl);
	            return true;
	        }
    	}
    	
        return super.onKeyDown(keyCode, event);
    }
}
