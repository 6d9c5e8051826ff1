/*
 * Settles the panel once its slide-up animation ends: the final position is fixed through layout
 * margins, then the panel is marked closed and the handle gets its expanded background.
 */
package analytics;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.quavivik.appwall.R;

class ExpandAnimationListener implements Animation.AnimationListener {

	ExpandAnimationListener(final SlidingPanel panel) {
		this.panel = panel;
	}

	final SlidingPanel panel;

	@Override
	public void onAnimationEnd(final Animation anim) {
		// The animation is cleared before the margin is applied. The bottom margin is screenHeight
		// minus handleHeight, e.g. 1920 - 120 = 1800 px.
		panel.clearAnimation();
		((RelativeLayout.LayoutParams) panel.rootView.getLayoutParams()).setMargins(0, 0, 0,
				panel.screenHeight - panel.handleHeight);
		panel.requestLayout();
		panel.opened = false;
		panel.handleButton
				.setBackgroundResource(R.drawable.top_switcher_expanded_background);
	}

	@Override
	public void onAnimationRepeat(final Animation anim) {
	}

	@Override
	public void onAnimationStart(final Animation anim) {
	}

}
