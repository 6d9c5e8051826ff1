/*
 * Toggles the sliding panel when its handle is tapped. An opened panel starts its slide-up
 * animation. A closed one first sets its bottom margin to peekHeightDp converted to pixels,
 * requests layout, then starts the slide-down animation.
 */
package analytics;

import android.view.View;
import android.widget.RelativeLayout;

class SwitcherClickListener implements View.OnClickListener {

	SwitcherClickListener(final SlidingPanel panel) {
		this.panel = panel;
	}

	final SlidingPanel panel;

	@Override
	public void onClick(final View v) {
		if (panel.opened) {
			panel.rootView.startAnimation(panel.slideUpAnimation);
		} else {
			((RelativeLayout.LayoutParams) panel.rootView.getLayoutParams()).setMargins(0, 0,
					0,
					panel.dpToPx(panel.context, panel.peekHeightDp));
			panel.requestLayout();
			panel.startAnimation(panel.slideDownAnimation);
		}
	}

}
