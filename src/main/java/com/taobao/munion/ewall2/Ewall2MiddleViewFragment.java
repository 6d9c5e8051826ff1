/*
 * Hosts the main wall page: a pull-to-refresh web view under a configurable action bar and a
 * five-tab bottom bar. setExchangeData or restored state supplies a ProductInfo. When it has any
 * url, loadData fetches the item list and merges it in first; otherwise setupWebView runs at once,
 * picking the action bar by wall count, wiring a UrlInterceptClient and loading mainFrameUrl. Tabs
 * walk the web history, reload the home url, open the favourite or user fragment, or scroll to the
 * top. A search result rewrites the keyword parameter of mainFrameUrl and reloads it.
 */
package com.taobao.munion.ewall2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.ewall.ui.fragments.FavGroupFragment;
import com.taobao.munion.ewall.ui.fragments.MyMunionFragment;
import com.umeng.common.ufp.b;
import com.umeng.common.ufp.c;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.widget.pulltorefresh.PullToRefreshBase;

import analytics.SearchTitle;
import analytics.WallSwitchHeader;
import analytics.FragmentRouter;
import analytics.ActionBarLayout;
import analytics.TabWidget;
import analytics.ProductInfo;
import analytics.MiddleViewScrollListener;
import analytics.MiddleViewSearchClickListener;
import analytics.SearchButtonClickListener;
import analytics.MiddleViewUrlFilter;
import analytics.MiddleBarHost;
import analytics.AsyncRequest;
import analytics.ResponseWrapper;
import analytics.ErrorInfo;
import analytics.EventCenter;
import analytics.StatusEvent;
import analytics.ItemListRequest;
import analytics.Logger;
import analytics.UrlQuery;
import analytics.UrlInterceptClient;

public class Ewall2MiddleViewFragment extends BaseFragment  implements BaseFragment.ResultCallback, TabWidget.OnTabClickListener{
	/**
	 * Request code matched in onFragmentResult; only results carrying it are treated as a search
	 * keyword.
	 */
	private static final int REQUEST_SEARCH = 1;

	private static final String TAB_BACK = "BACK";
	private static final String TAB_FAVOURITE = "FAVOURITE";
	private static final String TAB_HOME = "HOME";
	private static final String TAB_TOP = "TOP";
	private static final String TAB_USER = "USER";

	Context context;
	/*
	 * this is middle view webview;
	 */
	MiddleBarHost webView;
	public TabWidget bottomBar;
	View taobaoView;

	ProductInfo ewallData;

	PullToRefreshWebView pullRefreshWebView;

	/**
	 * Starts at 0 and changes only through setPageState, which returns the value it just stored.
	 */
	private int pageState = 0;
	
	public static int getPageState(Ewall2MiddleViewFragment pt) {
		return pt.pageState;
	}

	public static int setPageState(Ewall2MiddleViewFragment pt, int ps) {
		pt.pageState = ps;
		return pt.pageState;
	}
	
	public static ActionBarLayout getMainView(Ewall2MiddleViewFragment ewall2MiddleViewFragment) {
		return ewall2MiddleViewFragment.mMainView;
	}

	/**
	 * Copies the service's wall data into a new ProductInfo and records slot id, layout type and
	 * landing type in name, flagOne and flagTwo. A null service leaves any earlier data in place.
	 * Must be called before the view is created, since loadData dereferences ewallData.
	 */
	public void setExchangeData(ExchangeDataService data) {
		if (null != data) {
			ewallData = new ProductInfo(data.ewall2Data);
			ewallData.name = data.slot_id;
			ewallData.flagOne = data.layoutType;
			ewallData.flagTwo = data.getLandingType();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restores the ProductInfo that onSaveInstanceState stored under the same data key,
		// replacing whatever setExchangeData had set.
		if (null != savedInstanceState) {
			ewallData = savedInstanceState.getParcelable("data");
		}
		// context is set here, before onCreateView uses it to look up views and layouts.
		context = getActivity();

		Bundle bundle = new Bundle();
        bundle.putInt("view_width", b.b(context));
        bundle.putInt("view_height", b.c(context));
        EventCenter.getInstance().setViewSize(bundle);
        EventCenter.getInstance().setLevel(3);
        EventCenter.getInstance().post(new StatusEvent(1, 1));

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("data", ewallData);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = (ActionBarLayout) inflater.inflate(c
				.a(context).g("munion_ewall2_middle_view"), null);
		taobaoView = inflater.inflate(c
				.a(getActivity()).g("munion_ew2_itaobao"), null);

		pullRefreshWebView = (PullToRefreshWebView) mMainView
				.findViewById(c.a(context)
						.b("pull_refresh_webview"));
		pullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		bottomBar = (TabWidget) mMainView.findViewById(c.a(context)
				.b("bottomBar"));
		bottomBar.setOnTabClickListener(this);
		// Tabs are added at positions 0 to 4; their string tags are what onTabClick dispatches on.
		bottomBar.addTab(new TabWidget.TabSpec(TAB_BACK, 0).setLabelAndIcon(
				null,
				getResources().getDrawable(
						c.a(getActivity()).d("munion_bottom_back_selector"))));
		bottomBar.addTab(new TabWidget.TabSpec(TAB_HOME, 1).setLabelAndIcon(
				"首页",
				getResources().getDrawable(
						c.a(getActivity()).d("munion_bottom_home_selector"))));
		bottomBar.addTab(new TabWidget.TabSpec(TAB_FAVOURITE, 2)
				.setLabelAndIcon(
						"愿望清单",
						getResources().getDrawable(
								c.a(getActivity()).d(
										"munion_bottom_favourite_selector"))));
		bottomBar.addTab(new TabWidget.TabSpec(TAB_USER, 3).setLabelAndIcon(
				"个人中心",
				getResources().getDrawable(
						c.a(getActivity()).d("munion_bottom_user_selector"))));
		bottomBar.addTab(new TabWidget.TabSpec(TAB_TOP, 4).setLabelAndIcon(
				"回顶部",
				getResources().getDrawable(
						c.a(getActivity())
								.d("munion_bottombar_top"))));

		pullRefreshWebView = (PullToRefreshWebView) mMainView
				.findViewById(c.a(context).b("pull_refresh_webview"));
		// The web view is the refreshable child of the pull-to-refresh container, and its scroll
		// changes go to a listener holding this fragment.
		webView = (MiddleBarHost) pullRefreshWebView.getRefreshableView();
		webView.setOnScrollChangedCallback(new MiddleViewScrollListener(this));

		loadData();

		return mMainView;
	}

	private void loadData() {
		// hasAnyUrl decides whether extra data must be fetched first; when false, the web view is
		// set up from the data already held and no loading status is shown.
		if (ewallData.hasAnyUrl()) {
			DataListener listener = new DataListener();
			listener.execute(new ItemListRequest(ewallData));
		} else {
			setupWebView();
		}
	}

	class DataListener extends AsyncRequest {
		@Override
		protected void onTaskStart(int key) {
			startLoadingStatus();
			super.onTaskStart(key);
		}

		@Override
		protected void onSuccess(int key, ResponseWrapper data) {
			// The reply can arrive after the user has left; returning here keeps the callback away
			// from views of a finishing or detached fragment.
			if (null == getActivity() || getActivity().isFinishing()
					|| !isAdded()) {
				return;
			}
			// The response is merged into ewallData before setupWebView reads its urls and wall
			// count.
			ProductInfo.fillFromResponse(ewallData, data);
			setupWebView();
			stopLoadingStatus();
		}

		@Override
		protected void onError(int key, ErrorInfo error) {
			// Failure shows the base fragment's failed status; onRetry then runs loadData again.
			setDefaultFailedStatus();
		}
	}

	private void setupWebView() {
		// More than one wall adds a switch header named after ewallData.name and uses
		// MiddleViewSearchClickListener; a single wall or none gets no header and
		// SearchButtonClickListener.
		if (ewallData.wallCount > 1) {
			View switchView = getActivity().getLayoutInflater().inflate(
					c.a(getActivity()).g(
							"munion_ew2_switch_wall"), null);
			mMainView.setActionBar(
					c.a(context).g(
							"munion_actionbar_title_edittext"),
					new SearchTitle(taobaoView, true), new WallSwitchHeader(
							getActivity(), switchView, ewallData.name),
					new MiddleViewSearchClickListener(this));
		} else {
			mMainView.setActionBar(
					c.a(context).g(
							"munion_actionbar_title_edittext"),
					new SearchTitle(taobaoView, true), null,
					new SearchButtonClickListener(this));
		}
		mMainView.setActionBarNewTaobao(false);

		webView.requestFocus();
		// These like, history and jifenbao_status keys match the ones the favourite and user tabs
		// pass on.
		Bundle arg = new Bundle();
		arg.putString("like", ewallData.recommendUrl);
		arg.putString("history", ewallData.historyUrl);
		arg.putInt("jifenbao_status", ewallData.credit);
		UrlInterceptClient interceptClient = new UrlInterceptClient(arg);
		interceptClient.setFilter(new MiddleViewUrlFilter(this));
		// initialUrl records the url about to be loaded, set before the client is attached to the
		// web view.
		interceptClient.initialUrl = ewallData.mainFrameUrl;
		webView.setUrlFilter(interceptClient);
		Logger.logDebug("loadUrl " + ewallData.mainFrameUrl);
		webView.loadUrl(ewallData.mainFrameUrl);
		UrlQuery query = new UrlQuery(ewallData.mainFrameUrl);
		// The action bar text is prefilled from the keyword query parameter of the loaded url, so
		// a url carrying keyword=shoes shows shoes.
		mMainView.setActionBarEditText(query.getParam("keyword"));
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		loadData();
	}

	@Override
	public void onTabClick(String tag) {
		if (TAB_BACK.equals(tag)) {
			// Back first walks the web history and clears the search text. With no history left it
			// pops the router stack, and if nothing was popped it finishes the activity.
			if (webView.canGoBack()) {
				webView.goBack();
				mMainView.setActionBarEditText("");
			} else {
				boolean ret = FragmentRouter.getInstance().popBackStack();
				if (ret)
					return;
				getActivity().finish();
			}
		} else if (TAB_HOME.equals(tag)) {
			webView.loadUrl(ewallData.homeUrl);
		} else if (TAB_FAVOURITE.equals(tag)) {
			Bundle bundle = new Bundle();
			bundle.putString("like", ewallData.recommendUrl);
			bundle.putString("history", ewallData.historyUrl);
			bundle.putInt("jifenbao_status", ewallData.credit);
			// Favourites are opened by class name with the bundle, while the user tab below builds
			// its fragment directly and attaches the same values as arguments.
			FragmentRouter.getInstance().openFragment(
					FavGroupFragment.class.getName(), bundle);
		}  else if(TAB_USER.equals(tag)) {
			MyMunionFragment myMunionFragment = new MyMunionFragment();
			Bundle bundle = new Bundle();
			bundle.putString("like", ewallData.recommendUrl);
			bundle.putString("history", ewallData.historyUrl);
			bundle.putInt("jifenbao_status", ewallData.credit);
			myMunionFragment.setArguments(bundle);
			FragmentRouter.getInstance().showFragment(myMunionFragment);
		} else if (TAB_TOP.equals(tag)) {
			webView.scrollTo(0, 0);
		}
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// An OK result for REQUEST_SEARCH is expected to carry an intent with a keyword extra.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH) {
			String keyword = data.getStringExtra("keyword");
			mMainView.setActionBarEditText(keyword);
			loadKeyword(keyword);
		}
	}

	private void loadKeyword(String keyword) {
		UrlQuery query = new UrlQuery(ewallData.mainFrameUrl);
		// The url returned by setParam replaces mainFrameUrl, so the searched keyword stays in
		// effect for later loads that read that field, not just this one.
		ewallData.mainFrameUrl = query.setParam("keyword", keyword);
		webView.loadUrl(ewallData.mainFrameUrl);
	}
}
