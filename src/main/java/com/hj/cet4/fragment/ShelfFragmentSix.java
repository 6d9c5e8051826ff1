/*
 * Builds a six-slot shelf page in the same way as the four-slot shelf. onCreateView loads settings
 * into columnMode, fills bookLimit from the database, inflates the six-slot layout and takes
 * dataManager from the host. It then finds, tags, binds and wires six BookView slots. Clear clicks
 * on any slot go to one ShelfFragmentSixRefresher that holds this fragment.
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
import analytics.ShelfFragmentSixRefresher;

public class ShelfFragmentSix extends ShelfFragment {

	public BookView bookView1;
	public BookView bookView2;
	public BookView bookView3;
	public BookView bookView4;
	public BookView bookView5;
	public BookView bookView6;
	
	public static boolean initialized = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppConstants.loadSettings(getActivity());
		columnMode = AppConstants.bookPageType;
		BookDbHelper bookDbHelper = new BookDbHelper(getActivity());
		// The database is queried only while bookLimit is still 0. A count already held by this
		// instance survives when the view is recreated, and a shelf whose count is 0 is queried
		// again on every creation.
		if (bookLimit == 0) {
			bookLimit = bookDbHelper.getBookCount(getActivity());
		}

		View rootView = inflater.inflate(R.layout.activity_shelf_6, container, false); 
		// This cast throws ClassCastException unless the hosting activity is a MainActivity.
		dataManager = ((MainActivity) getActivity()).getAppHelper();
		bindViews(rootView);
		setupBookViews();
		setListeners();
		return rootView;
	}
	
	private void bindViews(View rootView) {
		bookView1 = (BookView) rootView.findViewById(R.id.bookViewSix1);
		bookView2 = (BookView) rootView.findViewById(R.id.bookViewSix2);
		bookView3 = (BookView) rootView.findViewById(R.id.bookViewSix3);
		bookView4 = (BookView) rootView.findViewById(R.id.bookViewSix4);
		bookView5 = (BookView) rootView.findViewById(R.id.bookViewSix5);
		bookView6 = (BookView) rootView.findViewById(R.id.bookViewSix6);
	}

	private void setListeners() {
		bookView1.setiOnBookViewClickClearButtonListener(clearButtonListener);
		bookView2.setiOnBookViewClickClearButtonListener(clearButtonListener);
		bookView3.setiOnBookViewClickClearButtonListener(clearButtonListener);
		bookView4.setiOnBookViewClickClearButtonListener(clearButtonListener);
		bookView5.setiOnBookViewClickClearButtonListener(clearButtonListener);
		bookView6.setiOnBookViewClickClearButtonListener(clearButtonListener);
	}
	
	private void setupBookViews() {
		// Tags 1 to 6 are assigned before any slot is bound, so each BookView carries its position
		// when bindBookItem receives it.
		setTags();
		bindBookItem(bookView1);
		bindBookItem(bookView2);
		bindBookItem(bookView3);
		bindBookItem(bookView4);
		bindBookItem(bookView5);
		bindBookItem(bookView6);
	}

	/**
	 * Tag values follow slot order: bookViewSix1 gets 1 and bookViewSix6 gets 6.
	 */
	private void setTags() {
		bookView1.setTag(1);
		bookView2.setTag(2);
		bookView3.setTag(3);
		bookView4.setTag(4);
		bookView5.setTag(5);
		bookView6.setTag(6);
	}
	
	/**
	 * One refresher instance, created with this fragment when the field is initialised, serves all
	 * six slots. It therefore exists before setListeners runs.
	 */
	public BookView.OnClearClickListener clearButtonListener = new ShelfFragmentSixRefresher(this);

}
