/*
 * Builds a shelf page with four book slots. onCreateView first loads settings into columnMode and
 * reads bookLimit from the database book count. It then inflates the four-slot layout, takes
 * dataManager from the host activity, and fills and wires the four BookView slots. setupBookViews
 * tags every slot before binding any of them. All four slots share one clear-click listener, which
 * is built around this fragment.
 */
package com.hj.cet4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hj.cet4.R;
import com.hj.cet4.ui.MainActivity;

import analytics.AppConstants;
import analytics.BookDbHelper;
import analytics.BookView;
import analytics.ShelfRefreshListener;

public class ShelfFragmentFour extends ShelfFragment {

	public BookView bookView1;
	public BookView bookView2;
	public BookView bookView3;
	public BookView bookView4;
	
	public static boolean initialized = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Settings are loaded first so that AppConstants.bookPageType, read on the next line,
		// holds the stored value.
		AppConstants.loadSettings(getActivity());
		columnMode = AppConstants.bookPageType;
		BookDbHelper bookDbHelper = new BookDbHelper(getActivity());
		// bookLimit is overwritten with a new database count each time the view is created,
		// whatever value the field already held.
		bookLimit = bookDbHelper.getBookCount(getActivity());

		View rootView = inflater.inflate(R.layout.activity_shelf_4, container, false); 
		// The host must be a MainActivity; any other activity makes this cast throw
		// ClassCastException.
		dataManager = ((MainActivity) getActivity()).getAppHelper();
		bindViews(rootView);
		setupBookViews();
		setListeners();
		return rootView;
	}

	private void bindViews(View rootView) {
		bookView1 = (BookView) rootView.findViewById(R.id.bookViewFour1);
		bookView2 = (BookView) rootView.findViewById(R.id.bookViewFour2);
		bookView3 = (BookView) rootView.findViewById(R.id.bookViewFour3);
		bookView4 = (BookView) rootView.findViewById(R.id.bookViewFour4);
	}

	private void setListeners() {
		bookView1.setiOnBookViewClickClearButtonListener(clearButtonListener);
		bookView2.setiOnBookViewClickClearButtonListener(clearButtonListener);
		bookView3.setiOnBookViewClickClearButtonListener(clearButtonListener);
		bookView4.setiOnBookViewClickClearButtonListener(clearButtonListener);
	}
	
	private void setupBookViews() {
		// Slots get tags 1 to 4 before any bindBookItem call, so each slot already carries its
		// position when it is bound.
		setTags();
		bindBookItem(bookView1);
		bindBookItem(bookView2);
		bindBookItem(bookView3);
		bindBookItem(bookView4);
	}

	private void setTags() {
		bookView1.setTag(1);
		bookView2.setTag(2);
		bookView3.setTag(3);
		bookView4.setTag(4);
	}
	
	/**
	 * A single listener instance, built with a reference to this fragment, is shared by all four
	 * slots. Field initialisers run before onCreateView, so setListeners never attaches null.
	 */
	public BookView.OnClearClickListener clearButtonListener = new ShelfRefreshListener(this);

}
