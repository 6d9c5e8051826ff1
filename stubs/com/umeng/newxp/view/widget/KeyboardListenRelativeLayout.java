// Stand-in for the Umeng xp SDK's com.umeng.newxp.view.widget.KeyboardListenRelativeLayout (plain stand-in, not the real SDK).
package com.umeng.newxp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when the soft keyboard shows or hides (a shrink or
 * growth of its height): the state is {@link #KEYBOARD_STATE_SHOW} or {@link #KEYBOARD_STATE_HIDE}.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
	public static final int KEYBOARD_STATE_SHOW = -3;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_INIT = -1;

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}

	private IOnKeyboardStateChangedListener listener;
	private boolean hasInit;
	private int maxHeight;

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int height = b - t;
		if (!hasInit) {
			hasInit = true;
			maxHeight = height;
			if (listener != null) {
				listener.onKeyboardStateChanged(KEYBOARD_STATE_INIT);
			}
			return;
		}
		maxHeight = Math.max(maxHeight, height);
		if (listener != null && changed) {
			listener.onKeyboardStateChanged(height < maxHeight ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
	}
}
