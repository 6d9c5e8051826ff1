// Stand-in for the pull-to-refresh widget in the Umeng xp SDK (com.umeng.newxp.view.widget.pulltorefresh.PullToRefreshBase) (plain stand-in, not the real SDK).
package com.umeng.newxp.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a header and a refreshable view: pulling down while the view is at
 * its top (further than the threshold) starts a refresh and calls the listener; the owner ends
 * it with {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float PULL_THRESHOLD_DP = 64;

	private final T refreshableView;
	private final TextView header;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> refreshListener;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("...");
		header.setVisibility(GONE);
		addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** @return whether the refreshable view shows its top, so a pull may start */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setVisibility(VISIBLE);
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || mode == Mode.PULL_FROM_END || refreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = isReadyForPullStart() ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && event.getY() - downY > threshold()) {
					setRefreshing();
					downY = -1;
				}
				break;
			default:
				downY = -1;
				break;
		}
		return false;
	}

	private float threshold() {
		return PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
	}
}
