package com.quavivik.framework.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * a simple fragment pager adapter whose fragments are defined when the object is created
 */
public class SimpleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Requires a non-empty array. The array is stored without copying.
     */
    public SimpleFragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        if (fragments == null || fragments.length <= 0) {
            throw new IllegalArgumentException(
                    "fragments should not be null and should be > 0");
        }
        this.fragments = fragments;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {
        // A position outside 0..length-1 throws ArrayIndexOutOfBoundsException.
        return this.fragments[position];
    }

    @Override
    public int getCount() {
        // Fixed at construction, since an array's length never changes.
        return fragments.length;
    }

    /**
     * This is called to inform the container of which item has been selected as the "primary".
     * 
     * @see android.support.v4.app.FragmentStatePagerAdapter#setPrimaryItem(android.view.ViewGroup,
     *      int, java.lang.Object)
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // This override and the ones below only delegate to the superclass.
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Remove a page for the given position
     * 
     * @see android.support.v4.app.FragmentStatePagerAdapter#destroyItem(android.view.ViewGroup,
     *      int, java.lang.Object)
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // FragmentStatePagerAdapter removes a destroyed page and saves its state. Later, getItem
        // hands back the same instance from the array.
        super.destroyItem(container, position, object);
    }

    /**
     * Called when a change in the shown pages are going to start being made.
     * 
     * @see android.support.v4.app.FragmentStatePagerAdapter#startUpdate(android.view.ViewGroup)
     */
    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    /**
     * Called when a change in the shown pages has been completed.
     * 
     * @see android.support.v4.app.FragmentStatePagerAdapter#finishUpdate(android.view.ViewGroup)
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    private Fragment[] fragments;
}
