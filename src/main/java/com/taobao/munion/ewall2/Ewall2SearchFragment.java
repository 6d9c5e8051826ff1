/*
 * Shows a search and suggestion screen. onCreateView inflates the layout and builds a
 * SearchService bound to this fragment, its activity and main view, which reports through a
 * SearchResultCallback. onResume resumes that service, relying on onCreateView having run first.
 */
package com.taobao.munion.ewall2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.common.fragment.BaseFragment;
import com.umeng.common.ufp.c;

import analytics.SearchService;
import analytics.ActionBarLayout;
import analytics.SearchResultCallback;

public class Ewall2SearchFragment extends BaseFragment {
	private SearchService searchView;

	/**
	 * Static accessor giving outside helpers the service this fragment created.
	 */
	public static SearchService getSearchView(Ewall2SearchFragment fragment) {
		return fragment.searchView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = (ActionBarLayout) inflater.inflate(c
				.a(getActivity())
				.g("munion_search_suggest_fragment"), null);
		searchView = new SearchService(this, getActivity(), mMainView,
				new SearchResultCallback(this));
		return mMainView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		searchView.resume();
	}
}
