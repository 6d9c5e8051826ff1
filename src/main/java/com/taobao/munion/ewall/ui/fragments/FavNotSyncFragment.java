package com.taobao.munion.ewall.ui.fragments;

import analytics.ListCallbacks;
import analytics.NotSyncScrollListener;

/**
 * The favourites kept for this device, not yet synced (isSync = 0).
 */
public class FavNotSyncFragment extends FavListCommonFragment {

	@Override
	protected int getSyncState() {
		return 0;
	}

	@Override
	protected ListCallbacks.ScrollStateListener createScrollListener() {
		return new NotSyncScrollListener(new ScrollHolder(this));
	}
}
