package com.taobao.munion.ewall.ui.fragments;

import analytics.ListCallbacks;
import analytics.SyncScrollListener;

/**
 * The favourites synced to the user's Taobao account (isSync = 1).
 */
public class FavSyncFragment extends FavListCommonFragment {

	@Override
	protected int getSyncState() {
		return 1;
	}

	@Override
	protected ListCallbacks.ScrollStateListener createScrollListener() {
		return new SyncScrollListener(new ScrollHolder(this));
	}
}
