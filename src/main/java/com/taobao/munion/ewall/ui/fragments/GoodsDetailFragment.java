package com.taobao.munion.ewall.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taobao.munion.common.fragment.BaseFragment;

import analytics.ActionBarLayout;
import analytics.AddFavoriteRequest;
import analytics.AsyncRequest;
import analytics.BackStackListener;
import analytics.BaseWebView;
import analytics.ErrorInfo;
import analytics.FavItem;
import analytics.FindFavoriteRequest;
import analytics.GoodsUrlClient;
import analytics.ResponseWrapper;

/**
 * The page of one goods (args goods_url, goods_id) with a button that adds it to the favourites
 * (and shows when it is one already).
 */
public class GoodsDetailFragment extends BaseFragment {
	private BaseWebView webView;
	private Button favButton;
	private String goodsUrl;
	private String goodsId;
	private FavItem currentItem;
	private boolean favourite;
	private BackStackListener backStackListener;

	public static void setCurrentItem(GoodsDetailFragment fragment, FavItem item) {
		fragment.currentItem = item;
	}

	public static void updateUi(GoodsDetailFragment fragment) {
		fragment.refreshFavourite();
	}

	public static void showToast(GoodsDetailFragment fragment, String text) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void loadUrl(GoodsDetailFragment fragment, String url) {
		fragment.goodsUrl = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			goodsUrl = args.getString("goods_url");
			goodsId = args.getString("goods_id");
		}
		mMainView = new ActionBarLayout(getActivity());
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		favButton = new Button(getActivity());
		favButton.setOnClickListener(this);
		content.addView(favButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		webView = new BaseWebView(getActivity());
		webView.setUrlFilter(new GoodsUrlClient(this));
		content.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		mMainView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
		if (!TextUtils.isEmpty(goodsUrl)) {
			webView.loadUrl(goodsUrl);
		}
		backStackListener = new BackStackListener(this);
		getFragmentManager().addOnBackStackChangedListener(backStackListener);
		refreshFavourite();
		return mMainView;
	}

	@Override
	public void onDestroyView() {
		if (backStackListener != null && getFragmentManager() != null) {
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
		}
		super.onDestroyView();
	}

	private void refreshFavourite() {
		if (favButton == null) {
			return;
		}
		String id = currentItem != null ? currentItem.getId() : goodsId;
		favButton.setEnabled(!TextUtils.isEmpty(id));
		showFavourite();
		if (TextUtils.isEmpty(id)) {
			return;
		}
		new AsyncRequest() {
			@Override
			protected void onSuccess(int requestId, ResponseWrapper result) {
				favourite = !FavItem.parseList(result.getJson()).isEmpty();
				showFavourite();
			}

			@Override
			protected void onError(int requestId, ErrorInfo info) {
				favourite = false;
				showFavourite();
			}
		}.execute(new FindFavoriteRequest(id));
	}

	private void showFavourite() {
		if (favButton != null) {
			favButton.setText(favourite ? "\u5df2\u6536\u85cf" : "\u6536\u85cf");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != favButton || favourite || !isAdded()) {
			return;
		}
		String id = currentItem != null ? currentItem.getId() : goodsId;
		new AsyncRequest() {
			@Override
			protected void onSuccess(int requestId, ResponseWrapper result) {
				favourite = true;
				showFavourite();
				showToast(GoodsDetailFragment.this, "\u6536\u85cf\u6210\u529f");
			}

			@Override
			protected void onError(int requestId, ErrorInfo info) {
				showToast(GoodsDetailFragment.this, info.getErrorDesc());
			}
		}.execute(new AddFavoriteRequest(id));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
