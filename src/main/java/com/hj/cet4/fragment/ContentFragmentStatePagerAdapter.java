/*
 * A state-saving pager adapter that reports zero pages and returns null for every position, so a
 * pager using it shows nothing.
 */
package com.hj.cet4.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ContentFragmentStatePagerAdapter extends
		FragmentStatePagerAdapter {

	public ContentFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return 0;
	}
}
