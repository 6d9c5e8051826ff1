/*
 * Base fragment that reports it has become visible by posting work 100 ms later on a Handler bound
 * to the Looper of the thread that constructed the fragment. Two paths post this work: the visible
 * hint turning on while the fragment is resumed, and the view being created while the hint is
 * already true.
 */
package com.quavivik.framework.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import analytics.FragmentCreatedRunnable;
import analytics.ParameterHint;
import analytics.ShowFragmentRunnable;

public abstract class BaseFragment extends Fragment {

    private static final long VISIBLE_DELAY = 100L;
    /** handler used to delay some visible operations */
    private Handler handler = new Handler();

    public BaseFragment() {
        super();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the fragment is resumed posts nothing here. That case is covered by
        // onViewCreated when the view is built.
        if (isVisibleToUser && isResumed()) {
            handler.postDelayed(new ShowFragmentRunnable(this), VISIBLE_DELAY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 当要显示的时候调用
     */
    public abstract void onVisibleDelayed();

    /** {@inheritDoc} */
    @Override
    public void onViewCreated(View view, @ParameterHint Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posts a different runnable than setUserVisibleHint, so the creation case and the later
        // visibility case can be told apart.
        if (getUserVisibleHint()) {
            handler.postDelayed(new FragmentCreatedRunnable(this), VISIBLE_DELAY);
        }
    }
}
