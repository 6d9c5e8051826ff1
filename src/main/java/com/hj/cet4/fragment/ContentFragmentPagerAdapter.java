/*
 * Pages through a caller-supplied list of fragments. replaceFragments swaps in a new list: it
 * first refreshes any text or bilingual fragments in the old list and removes all old fragments
 * from the given FragmentManager in one transaction.
 */
package com.hj.cet4.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class ContentFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public ContentFragmentPagerAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public void replaceFragments(FragmentManager fm,
			ArrayList<Fragment> fragments) {
		// When no list was set before, there is nothing to remove.
		if (this.fragments != null) {
			// 强制重新加载
			FragmentTransaction mCurTransaction = fm.beginTransaction();
			for (Fragment frg : this.fragments) {
				if (frg instanceof TextFragment) {
					((TextFragment) frg).refresh();
				}
				if(frg instanceof BilingualFragment) ((BilingualFragment)frg).refresh();
				mCurTransaction.remove(frg); // 替换废弃的
			}
			mCurTransaction.commit();
			// Runs the removal now, so the old fragments are gone before notifyDataSetChanged
			// makes the pager ask for items from the new list.
			fm.executePendingTransactions();
		}

		this.fragments = fragments;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
