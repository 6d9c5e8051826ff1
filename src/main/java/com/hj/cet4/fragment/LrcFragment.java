/*
 * Shows lyric lines in a ListView backed by an LrcAdapter that survives view recreation. Item
 * clicks go to a listener holding this fragment. highlightLine marks a line in the adapter and,
 * depending on the mode, scrolls the list. The host must be a ContentActivity, since onAttach
 * casts to it.
 */
package com.hj.cet4.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hj.cet4.R;
import com.hj.cet4.ui.ContentActivity;

import analytics.AppConstants;
import analytics.LrcAdapter;
import analytics.LrcItemClickListener;

public class LrcFragment extends BaseFragment {
	int reserved;
	int reserved2;

    /**
     * 界面上的listview控件
     */
	public ListView lyricsList;
	/**
	 * Default until onCreateView replaces it with AppConstants.textSize; highlightLine reads it.
	 */
	private int textSize = 18;
	public LrcAdapter lyricsAdapter;
	int pageIndex;
	public ContentActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (ContentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		pageIndex = args.getInt("whichFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		textSize = AppConstants.textSize;
		View view;
		view = inflater.inflate(R.layout.fragment_lrc, container, false);
		lyricsList = (ListView) view.findViewById(R.id.lvLrc);
		/**
		 * 以下对ListView控件的设置
		 */
		ColorDrawable dr = new ColorDrawable(0);
		lyricsList.setDivider(dr);
		lyricsList.setFadingEdgeLength(0);
		lyricsList.setCacheColorHint(0);
		lyricsList.setLongClickable(true);
		lyricsList.setOnItemClickListener(new LrcItemClickListener(this));
		// The adapter outlives the view: on recreation the existing one is reattached and
		// invalidated instead of being rebuilt.
		if (lyricsAdapter == null) {
			lyricsAdapter = new LrcAdapter(getActivity());
			
			lyricsList.setAdapter(lyricsAdapter);
		} else {
			lyricsList.setAdapter(lyricsAdapter);
			lyricsAdapter.notifyDataSetInvalidated();
		}
		return view;
	}

	/**
	 * Mode 1 scrolls so the highlighted line sits below earlier rows. With text size 15 or less,
	 * index 10 puts row 8 at the top; otherwise it puts row 9 there. Mode 2 jumps to the top, and
	 * any other mode only moves the highlight.
	 */
	public void highlightLine(int index, int i) {
		switch (i) {
		case 1:
			if (textSize <= 15) {
				lyricsList.setSelection(index - 2);
			} else {
				lyricsList.setSelection(index - 1);
			}
			break;
		case 2:
			lyricsList.setSelection(0);
			break;
		default:
			break;
		}
		lyricsAdapter.setHighlightIndex(index);
		lyricsAdapter.notifyDataSetInvalidated();
	}

}
