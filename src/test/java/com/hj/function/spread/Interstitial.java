package com.hj.function.spread;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/**
 * The shelf's daily interstitial (SpreadActivity) may open over any screen, also from a shelf an
 * earlier test of the sandbox left running: the tests of other jobs pass over it.
 */
public final class Interstitial {

	/** The next activity the app started that is not the interstitial, or null. */
	public static Intent nextStarted() {
		Intent next;
		do {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (next != null && next.getComponent() != null
				&& SpreadActivity.class.getName().equals(next.getComponent().getClassName()));
		return next;
	}
}
