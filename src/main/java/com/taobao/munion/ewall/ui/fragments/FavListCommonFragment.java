package com.taobao.munion.ewall.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.munion.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.ActionBarLayout;
import analytics.AsyncRequest;
import analytics.DeleteFavoriteRequest;
import analytics.DialogDismissListener;
import analytics.ErrorInfo;
import analytics.FavCheckListener;
import analytics.FavDeleteConfirmListener;
import analytics.FavDeleteListener;
import analytics.FavItem;
import analytics.FavItemClickListener;
import analytics.FavSelectionListener;
import analytics.FindFavoriteRequest;
import analytics.FragmentRouter;
import analytics.ListCallbacks;
import analytics.ResponseWrapper;

/**
 * A list of e-wall favourites, loaded page by page with FindFavoriteRequest (isSync given by the
 * subclass): a tap opens the goods, a long press selects it, the edit mode shows check boxes and
 * the delete button deletes the checked items (after a confirmation) with DeleteFavoriteRequest.
 */
public abstract class FavListCommonFragment extends BaseFragment {

	public enum Mode {
		normal, edit
	}

	/** Ties a list row to its fragment. */
	public static class ListHolder {
		public final FavListCommonFragment fragment;
		CheckBox check;
		ImageView image;
		TextView title;
		TextView price;

		ListHolder(FavListCommonFragment fragment) {
			this.fragment = fragment;
		}
	}

	/** Ties the list's scroll listener to its fragment. */
	public static class ScrollHolder {
		public final FavListCommonFragment fragment;

		public ScrollHolder(FavListCommonFragment fragment) {
			this.fragment = fragment;
		}
	}

	public List<FavItem> items = new ArrayList<FavItem>();
	public final Set<Integer> checkedPositions = new HashSet<Integer>();
	public final Set<Integer> singleSelected = new HashSet<Integer>();
	public FavAdapter adapter;
	public FavItem pendingItem;
	public ListView listView;
	public boolean loading;
	public int lastVisible;
	public int currentPage = 0;
	public int savedFirstPos;
	public int savedTop;
	private boolean noMore;
	private Mode mode = Mode.normal;
	private Button deleteButton;
	private FavDeleteListener deleteListener;

	/** @return 1 for the synced favourites, 0 for the ones kept on this device */
	protected abstract int getSyncState();

	/** @return the list's scroll listener */
	protected abstract ListCallbacks.ScrollStateListener createScrollListener();

	public static boolean hasNoMore(FavListCommonFragment fragment) {
		return fragment.noMore;
	}

	public static void setLoading(FavListCommonFragment fragment, boolean loading) {
		fragment.loading = loading;
	}

	public static void openItem(FavListCommonFragment fragment, String id, String url) {
		Bundle args = new Bundle();
		args.putString("goods_url", url);
		args.putString("goods_id", id);
		FragmentRouter.getInstance().openFragment(GoodsDetailFragment.class.getName(), args);
	}

	public static void refreshSelection(FavListCommonFragment fragment) {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.refreshMenu();
	}

	/** Deletes the item (or, for null, every checked item) from the favourites. */
	public static void deleteItem(final FavListCommonFragment fragment, FavItem item) {
		final List<Integer> positions = new ArrayList<Integer>();
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < fragment.items.size(); i++) {
			FavItem it = fragment.items.get(i);
			if (item != null ? it == item : fragment.checkedPositions.contains(i)) {
				positions.add(i);
				if (ids.length() > 0) {
					ids.append(',');
				}
				ids.append(it.getId());
			}
		}
		if (positions.isEmpty()) {
			return;
		}
		new AsyncRequest() {
			@Override
			protected void onSuccess(int requestId, ResponseWrapper result) {
				if (!fragment.isAdded()) {
					return;
				}
				int[] removed = new int[positions.size()];
				for (int i = 0; i < removed.length; i++) {
					// remove from the end so the earlier positions stay valid
					removed[i] = positions.get(removed.length - 1 - i);
				}
				fragment.deleteListener.onDelete(fragment.listView, removed);
			}

			@Override
			protected void onError(int requestId, ErrorInfo info) {
				fragment.setDefaultFailedStatus();
			}
		}.execute(new DeleteFavoriteRequest(ids.toString()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		mMainView = new ActionBarLayout(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		deleteButton = new Button(context);
		deleteButton.setText("\u5220\u9664");
		deleteButton.setOnClickListener(this);
		content.addView(deleteButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		adapter = new FavAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FavItemClickListener(this));
		final FavSelectionListener selection = new FavSelectionListener(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				setMode(Mode.edit);
				selection.onItemSelected(position);
				return true;
			}
		});
		listView.setOnScrollListener(createScrollListener());
		content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		mMainView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
		deleteListener = new FavDeleteListener(this);
		refreshMenu();
		loadPage(1);
		return mMainView;
	}

	/** Loads a page of favourites (1 = first, replacing the list). */
	public void loadPage(final int page) {
		loading = true;
		new AsyncRequest() {
			@Override
			protected void onSuccess(int requestId, ResponseWrapper result) {
				loading = false;
				if (!isAdded()) {
					return;
				}
				stopLoadingStatus();
				List<FavItem> loaded = FavItem.parseList(result.getJson());
				if (page <= 1) {
					items.clear();
				}
				items.addAll(loaded);
				currentPage = page;
				noMore = loaded.isEmpty();
				adapter.setItems(items);
			}

			@Override
			protected void onError(int requestId, ErrorInfo info) {
				loading = false;
				if (isAdded() && items.isEmpty()) {
					setDefaultFailedStatus();
				}
			}
		}.execute(new FindFavoriteRequest("", page, getSyncState()));
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		loadPage(1);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
		refreshSelection(this);
	}

	public void resetState() {
		checkedPositions.clear();
		singleSelected.clear();
		pendingItem = null;
		for (FavItem item : items) {
			item.setChecked(false);
		}
	}

	/** Shows the delete button in edit mode, enabled when something is checked. */
	public void refreshMenu() {
		if (deleteButton == null) {
			return;
		}
		deleteButton.setVisibility(mode == Mode.edit ? View.VISIBLE : View.GONE);
		deleteButton.setEnabled(!checkedPositions.isEmpty());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == deleteButton && !checkedPositions.isEmpty()) {
			if (singleSelected.size() == 1 && checkedPositions.size() == 1) {
				pendingItem = items.get(singleSelected.iterator().next());
			} else {
				pendingItem = null;
			}
			new AlertDialog.Builder(getActivity()).setMessage("\u786e\u5b9a\u5220\u9664\u6240\u9009\u5b9d\u8d1d\uff1f")
					.setPositiveButton(android.R.string.ok, new FavDeleteConfirmListener(this))
					.setNegativeButton(android.R.string.cancel, new DialogDismissListener(this)).show();
		}
	}

	/** The rows of the list: check box (edit mode), picture, title, price. */
	public class FavAdapter extends BaseAdapter {
		private List<FavItem> rows = new ArrayList<FavItem>();

		public void setItems(List<FavItem> list) {
			rows = list == null ? new ArrayList<FavItem>() : new ArrayList<FavItem>(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public FavItem getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListHolder holder;
			if (convertView == null) {
				Context context = parent.getContext();
				LinearLayout row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				holder = new ListHolder(FavListCommonFragment.this);
				holder.check = new CheckBox(context);
				holder.check.setFocusable(false);
				holder.image = new ImageView(context);
				LinearLayout texts = new LinearLayout(context);
				texts.setOrientation(LinearLayout.VERTICAL);
				holder.title = new TextView(context);
				holder.price = new TextView(context);
				texts.addView(holder.title);
				texts.addView(holder.price);
				row.addView(holder.check);
				int size = (int) (72 * context.getResources().getDisplayMetrics().density);
				row.addView(holder.image, new LinearLayout.LayoutParams(size, size));
				row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
				row.setTag(holder);
				convertView = row;
			} else {
				holder = (ListHolder) convertView.getTag();
			}
			FavItem item = getItem(position);
			holder.check.setOnCheckedChangeListener(null);
			holder.check.setVisibility(mode == Mode.edit ? View.VISIBLE : View.GONE);
			holder.check.setChecked(checkedPositions.contains(position));
			holder.check.setOnCheckedChangeListener(new FavCheckListener(holder, item, position));
			holder.title.setText(item.getTitle());
			holder.price.setText(item.getPrice());
			getImageFetcher().load(item.getPic(), holder.image);
			return convertView;
		}
	}
}
