package com.taobao.munion.ewall.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.munion.common.fragment.BaseFragment;
import com.umeng.newxp.view.widget.KeyboardListenRelativeLayout;

import analytics.ActionBarLayout;
import analytics.BaseWebView;
import analytics.ClearSearchListener;
import analytics.FragmentActionListener;
import analytics.FragmentRouter;
import analytics.FragmentToggleClickListener;
import analytics.KeyboardStateListener;
import analytics.SearchEditorActionListener;
import analytics.ShowKeyboardTask2;
import analytics.UrlInterceptClient;
import analytics.UrlQuery;

/**
 * The e-wall's main page: the wall (arg "url") with a search bar; a search shows the wall's
 * results for the keywords (the url's "keyword" parameter) under the bar.
 */
public class EWallMainFragment extends BaseFragment {
	public Activity activity;
	public InputMethodManager inputMethodManager;
	public EditText searchEditText;
	public ViewGroup resultContainer;
	public View emptyView;
	public int keyboardHeight;
	private View searchBar;
	private Button searchButton;
	private String wallUrl;
	private final Handler handler = new Handler();

	public static void toggleSearch(EWallMainFragment fragment, boolean show) {
		fragment.searchBar.setVisibility(show ? View.VISIBLE : View.GONE);
		fragment.searchButton.setVisibility(show ? View.GONE : View.VISIBLE);
		if (show) {
			fragment.searchEditText.requestFocus();
			fragment.handler.postDelayed(new ShowKeyboardTask2(fragment), 200);
		} else if (fragment.inputMethodManager != null) {
			fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEditText.getWindowToken(), 0);
		}
	}

	public static void openSearch(EWallMainFragment fragment) {
		toggleSearch(fragment, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		Bundle args = getArguments();
		wallUrl = args == null ? null : args.getString("url");

		mMainView = new ActionBarLayout(activity);
		KeyboardListenRelativeLayout root = new KeyboardListenRelativeLayout(activity);
		root.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);

		searchButton = new Button(activity);
		searchButton.setText("\u641c\u7d22");
		searchButton.setOnClickListener(new FragmentActionListener(this));
		content.addView(searchButton);

		LinearLayout bar = new LinearLayout(activity);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		searchEditText = new EditText(activity);
		searchEditText.setSingleLine(true);
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		bar.addView(searchEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		Button clear = new Button(activity);
		clear.setText("\u6e05\u9664");
		clear.setOnClickListener(new ClearSearchListener(this));
		bar.addView(clear);
		Button cancel = new Button(activity);
		cancel.setText("\u53d6\u6d88");
		cancel.setOnClickListener(new FragmentToggleClickListener(this));
		bar.addView(cancel);
		bar.setVisibility(View.GONE);
		searchBar = bar;
		content.addView(bar);

		FrameLayout results = new FrameLayout(activity);
		resultContainer = results;
		TextView empty = new TextView(activity);
		empty.setGravity(Gravity.CENTER);
		empty.setText("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u5b9d\u8d1d");
		empty.setVisibility(View.GONE);
		emptyView = empty;
		FrameLayout body = new FrameLayout(activity);
		body.addView(results);
		body.addView(empty);
		content.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		root.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mMainView.addView(root);

		if (!TextUtils.isEmpty(wallUrl)) {
			showPage(wallUrl);
		}
		return mMainView;
	}

	private void showPage(String url) {
		resultContainer.removeAllViews();
		BaseWebView webView = new BaseWebView(activity);
		webView.setUrlFilter(new UrlInterceptClient(getArguments()));
		resultContainer.addView(webView);
		webView.loadUrl(url);
	}

	/** Shows the wall's results for the keywords. */
	public void search(String keywords) {
		if (TextUtils.isEmpty(wallUrl)) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		emptyView.setVisibility(View.GONE);
		showPage(new UrlQuery(wallUrl).setParam("keyword", keywords));
		toggleSearch(this, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK && searchBar != null
				&& searchBar.getVisibility() == View.VISIBLE) {
			toggleSearch(this, false);
			return true;
		}
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			return FragmentRouter.getInstance().popBackStack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
