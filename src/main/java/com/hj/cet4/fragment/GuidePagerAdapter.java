/*
 * Supplies one guide page per resource id; each page fragment is created with its id, the total
 * page count and its own index.
 */
package com.hj.cet4.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuidePagerAdapter extends FragmentPagerAdapter {
	public final static String TAG = "GuidePagerAdapter";

	// 引导页面资源id
	private Integer[] pageIds;

	public GuidePagerAdapter(FragmentManager fm, Integer[] pageIds) {
		super(fm);
		this.pageIds = pageIds;
	}

	@Override
	public int getCount() {
		return pageIds.length;
	}

	@Override
	public Fragment getItem(int index) {
		return GuidViewFragment.newInstance(pageIds[index],
				pageIds.length, index);
	}
}
