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
		if (panel.collapsed) {
			panel.content.startAnimation(panel.collapseAnimation);
		} else {
			((RelativeLayout.LayoutParams) panel.content.getLayoutParams()).setMargins(0, 0,
					0,
					panel.computeMargin(panel.minHeight, panel.maxHeight));
			panel.requestLayout();
			panel.startAnimation(panel.expandAnimation);
		}
	}

}
