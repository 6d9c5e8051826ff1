package com.taobao.munion.ewall.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.munion.common.fragment.BaseFragment;
import com.umeng.newxp.view.handler.UMEWallPromoter;
import com.umeng.newxp.view.handler.ewall.RecyclingImageView;
import com.umeng.newxp.view.widget.pulltorefresh.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import analytics.ActionBarLayout;
import analytics.AsyncRequest;
import analytics.ColumnCountListener;
import analytics.ErrorInfo;
import analytics.EventCenter;
import analytics.GoodsClickListener;
import analytics.GridScrollListener;
import analytics.ListItemModel;
import analytics.LoginHelper;
import analytics.OpenFavGroupListener;
import analytics.PageRefreshListener;
import analytics.PageRequest;
import analytics.ResponseWrapper;
import analytics.RetryLoadClickListener;
import analytics.ShareClickListener;

/**
 * One e-wall page: a pull-to-refresh grid of goods loaded page by page from the page url (arg
 * "url") with PageRequest, answered by {"page_id": next page, "has_more": bool, "items":[...]}.
 * A goods opens its detail page; its share button opens the share page.
 */
public class EWallPageFragment extends BaseFragment {

	/** The page's url and title. */
	public static class PageConfig {
		public String url;
		public String title;
	}

	/** Who is looking at the page. */
	public static class UserConfig {
		public String getUserId() {
			String user = EventCenter.getInstance().getStatsConfig().userId;
			return TextUtils.isEmpty(user) ? LoginHelper.getNick() : user;
		}
	}

	/** The page's model: its user config. */
	public static class PageModel {
		public final UserConfig config = new UserConfig();
	}

	/** Which page is shown. */
	public class PageState {
		public String getPageId() {
			return pageId;
		}

		public String getPageType() {
			return pageConfig.title == null ? "ewall" : pageConfig.title;
		}
	}

	/** Ties a goods' listeners to the page. */
	public static class FragmentHolder {
		public final Context context;
		public final EWallPageFragment fragment;

		public FragmentHolder(Context context, EWallPageFragment fragment) {
			this.context = context;
			this.fragment = fragment;
		}
	}

	/** A grid that knows its column count. */
	public static class ColumnGridView extends GridView {
		private int columnCount = 0;

		public ColumnGridView(Context context) {
			super(context);
		}

		public ColumnGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public int getColumnCount() {
			return columnCount;
		}

		public void setColumnCount(int count) {
			columnCount = count;
			setNumColumns(count);
		}
	}

	/** The pull-to-refresh grid of the page. */
	public static class PullToRefreshGridView extends PullToRefreshBase<GridView> {
		public PullToRefreshGridView(Context context) {
			super(context);
		}

		@Override
		protected GridView createRefreshableView(Context context, AttributeSet attrs) {
			return new ColumnGridView(context, attrs);
		}

		@Override
		protected boolean isReadyForPullStart() {
			GridView grid = getRefreshableView();
			return grid.getChildCount() == 0
					|| (grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop());
		}
	}

	public final PageConfig pageConfig = new PageConfig();
	public final PageModel pageModel = new PageModel();
	public final PageState pageState = new PageState();
	public String pageId = "";
	public boolean loadingMore;
	public ColumnGridView gridView;
	public View errorView;
	public View loadingView;
	private PullToRefreshGridView pullView;
	private boolean hasMore = true;
	private final List<ListItemModel> items = new ArrayList<ListItemModel>();
	private final List<UMEWallPromoter> promoters = new ArrayList<UMEWallPromoter>();
	private GoodsAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			pageConfig.url = args.getString("url");
			pageConfig.title = args.getString("title");
		}
		Context context = getActivity();
		mMainView = new ActionBarLayout(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		Button favButton = new Button(context);
		favButton.setText("\u6536\u85cf\u5939");
		favButton.setOnClickListener(new OpenFavGroupListener(this));
		content.addView(favButton);
		pullView = new PullToRefreshGridView(context);
		pullView.setOnRefreshListener(new PageRefreshListener(this));
		gridView = (ColumnGridView) pullView.getRefreshableView();
		gridView.setColumnCount(2);
		adapter = new GoodsAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new GridScrollListener(this));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnCountListener(this));
		content.addView(pullView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		mMainView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));

		ProgressBar progress = new ProgressBar(context);
		loadingView = progress;
		mMainView.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		TextView error = new TextView(context);
		error.setGravity(Gravity.CENTER);
		error.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
		error.setVisibility(View.GONE);
		error.setOnClickListener(new RetryLoadClickListener(this));
		errorView = error;
		mMainView.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		new PageLoader(true, false).load(new PageRequest(pageConfig.url, pageId));
		return mMainView;
	}

	public void loadNextPage() {
		if (loadingMore || !hasMore) {
			return;
		}
		loadingMore = true;
		new PageLoader(false, false).load(new PageRequest(pageConfig.url, pageId));
	}

	/** Loads a page of goods: refresh replaces the grid (from the first page), pull ends the pull. */
	public class PageLoader extends AsyncRequest {
		private final boolean refresh;
		private final boolean pull;

		public PageLoader(boolean refresh, boolean pull) {
			this.refresh = refresh;
			this.pull = pull;
			if (refresh) {
				pageId = "";
			}
		}

		public void load(PageRequest request) {
			execute(request);
		}

		@Override
		protected void onSuccess(int requestId, ResponseWrapper result) {
			loadingMore = false;
			if (!isAdded()) {
				return;
			}
			if (pull) {
				pullView.onRefreshComplete();
			}
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			if (refresh) {
				items.clear();
				promoters.clear();
			}
			JSONObject json = result.getJson();
			pageId = json.optString("page_id", pageId);
			JSONArray array = json.optJSONArray("items");
			hasMore = json.optBoolean("has_more", array != null && array.length() > 0);
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					items.add(ListItemModel.fromJson(item));
					promoters.add(UMEWallPromoter.fromJson(item));
				}
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onError(int requestId, ErrorInfo info) {
			loadingMore = false;
			if (!isAdded()) {
				return;
			}
			if (pull) {
				pullView.onRefreshComplete();
			}
			loadingView.setVisibility(View.GONE);
			if (items.isEmpty()) {
				errorView.setVisibility(View.VISIBLE);
			}
		}
	}

	private class GoodsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public ListItemModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			RecyclingImageView image = new RecyclingImageView(context);
			int size = (int) (140 * context.getResources().getDisplayMetrics().density);
			cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			TextView title = new TextView(context);
			title.setMaxLines(2);
			cell.addView(title);
			TextView price = new TextView(context);
			cell.addView(price);
			Button share = new Button(context);
			share.setText("\u5206\u4eab");
			cell.addView(share);

			ListItemModel item = getItem(position);
			UMEWallPromoter promoter = promoters.get(position);
			FragmentHolder holder = new FragmentHolder(context, EWallPageFragment.this);
			title.setText(item.goods.title);
			price.setText(item.goods.price);
			getImageFetcher().load(item.goods.pic, image);
			cell.setOnClickListener(new GoodsClickListener(holder, promoter, position, item, item.goods));
			share.setOnClickListener(new ShareClickListener(holder, promoter, position, item, item.goods));
			return cell;
		}
	}
}
