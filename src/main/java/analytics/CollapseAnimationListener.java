/*
 * Runs when the panel's slide animation ends: it switches the handle to its collapsed background,
 * marks the panel opened, and then loads the content.
 */
package analytics;

import android.view.animation.Animation;

import com.quavivik.appwall.R;

class CollapseAnimationListener implements Animation.AnimationListener {

	CollapseAnimationListener(final SlidingPanel panel) {
		this.panel = panel;
	}

	final SlidingPanel panel;

	@Override
	public void onAnimationEnd(final Animation anim) {
		panel.handleButton
				.setBackgroundResource(R.drawable.top_switcher_collapsed_background);
		// opened is set before loadContent runs, so loadContent already sees the panel as opened.
		panel.opened = true;
		panel.loadContent();
	}

	@Override
	public void onAnimationRepeat(final Animation anim) {
	}

	@Override
	public void onAnimationStart(final Animation anim) {
	}

}
