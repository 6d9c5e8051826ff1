package com.taobao.munion.ewall.ui.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.munion.common.fragment.BaseFragment;

import analytics.ActionBarLayout;
import analytics.FragmentRouter;

/**
 * The favourites page: opens the synced or the not-synced favourites list (with this page's
 * arguments).
 */
public class FavGroupFragment extends BaseFragment {
	private Button syncButton;
	private Button notSyncButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = new ActionBarLayout(getActivity());
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		syncButton = new Button(getActivity());
		syncButton.setText("\u6211\u7684\u6536\u85cf");
		syncButton.setOnClickListener(this);
		notSyncButton = new Button(getActivity());
		notSyncButton.setText("\u672c\u673a\u6536\u85cf");
		notSyncButton.setOnClickListener(this);
		content.addView(syncButton);
		content.addView(notSyncButton);
		mMainView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		return mMainView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == syncButton) {
			FragmentRouter.getInstance().openFragment(FavSyncFragment.class.getName(), getArguments());
		} else if (v == notSyncButton) {
			FragmentRouter.getInstance().openFragment(FavNotSyncFragment.class.getName(), getArguments());
		}
	}
}
