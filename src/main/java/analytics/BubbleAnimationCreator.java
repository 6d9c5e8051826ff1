/*
 * Builds the animations for ad bubbles: two click animations loaded from XML resources, and three
 * AnimationSets (a rise-and-fade entrance, a pulse and a slow float). The start offsets of the
 * three sets grow with the bubble's index, so a row of bubbles moves in a stagger rather than in
 * unison. Each set keeps its own child interpolators, applies its first frame before its offset
 * elapses, and is started with start() then startNow() before it is returned.
 */
package analytics;

import android.content.Context;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.hj.adwall.R;

public class BubbleAnimationCreator {
	private static final String TAG = "ADBubbleAnimationCreator";
	public static Animation createClickUpAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.item_anim_click_up);
	}
	public  static Animation createClickDownAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.item_anim_click_down);
	}
	/**
	 * x and y only reach the log; the rise is a fixed distance whatever position is passed.
	 */
	public static Animation createExpandAnimation(Context context, int index,
			long expandDuration, int x, int y) {		 
		Log.d(TAG, "index :" + index + " expandDuration: " + expandDuration
				+ " x: " + x + " y : " + y);
		// Absolute pixel deltas: the view starts 500 px below its layout position and ends at it,
		// over the whole expandDuration.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				500, 0);
		translateAnimation.setDuration(expandDuration);
 
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		// The fade-in ends after the first third, e.g. 300 ms of a 900 ms expand, so the bubble is
		// opaque for most of its rise.
		alphaAnimation.setDuration(expandDuration / 3);
 
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		// With fill enabled, fillBefore holds the first frame (transparent, 500 px down) during
		// the start offset, so staggered bubbles stay hidden until their turn; fillAfter false
		// drops the transform once the set ends.
		animationSet.setFillBefore(true);
		animationSet.setFillEnabled(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);
 		 
		// The division runs first, so expandDuration 1000 and index 3 give 200 * 3 = 600 ms; index
		// 0 starts at once.
		animationSet.setStartOffset(expandDuration / 5 * index);
		animationSet.start();
		// startNow runs last, so the start time becomes the current animation time instead of the
		// first-frame marker that start() sets.
		animationSet.startNow();
		return animationSet;
}
	public static  Animation createPulseAnimation(Context context, int index,
			long expandDuration) {
		Log.d(TAG, "index :" + index + " expandDuration: " + expandDuration		);
		// Horizontal (±5 px over 1.1x) and vertical (±5 px over 0.9x) swings have different
		// periods, so their phases drift and the path does not retrace one line; expandDuration
		// 900 gives 990 ms and 810 ms.
		TranslateAnimation translateAnimation1 = new TranslateAnimation(-5,
				5, 0, 0);
		translateAnimation1.setDuration((long) (expandDuration * 1.1));
		translateAnimation1.setRepeatCount(Animation.INFINITE);
		translateAnimation1.setRepeatMode(Animation.REVERSE);
		// Translations step by a third of expandDuration per index, while the fade steps by half:
		// for 900 ms and index 2 that is 600 ms and 900 ms.
		translateAnimation1.setStartOffset(expandDuration / 3 * index);

		TranslateAnimation translateAnimation2 = new TranslateAnimation(0,
				0, 5, -5);
		translateAnimation2.setDuration((long) (expandDuration * 0.9));
		translateAnimation2.setRepeatCount(Animation.INFINITE);
		translateAnimation2.setRepeatMode(Animation.REVERSE);
		translateAnimation2.setStartOffset(expandDuration / 3 * index);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		// The blink period is a fixed 1000 ms, unrelated to expandDuration; REVERSE fades 0 to 1,
		// then back, endlessly.
		alphaAnimation.setDuration(1000);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		alphaAnimation.setStartOffset(expandDuration / 2 * index);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		animationSet.setFillBefore(true);
		animationSet.setFillEnabled(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation1);
		animationSet.addAnimation(translateAnimation2);
		animationSet.start();
		animationSet.startNow();
		return animationSet;
	}

	public  static Animation createFloatAnimation(Context context, int index,
			long expandDuration) {
		Log.d(TAG, "index :" + index + " expandDuration: " + expandDuration);
		TranslateAnimation translateAnimation1 = new TranslateAnimation(-10,
				10, 0, 0);
		// Float periods are fixed; expandDuration only feeds the start offsets here.
		translateAnimation1.setDuration(3550);
		translateAnimation1.setRepeatCount(Animation.INFINITE);
		translateAnimation1.setRepeatMode(Animation.REVERSE);
		translateAnimation1.setStartOffset(expandDuration / 10 * index);
		translateAnimation1.setInterpolator(context,
				R.anim.item_anticipate_interpolator);

		TranslateAnimation translateAnimation2 = new TranslateAnimation(0,
				0, 10, -10);
		translateAnimation2.setDuration(2750);
		translateAnimation2.setRepeatCount(Animation.INFINITE);
		translateAnimation2.setRepeatMode(Animation.REVERSE);
		translateAnimation2.setStartOffset(expandDuration / 10 * index);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		animationSet.setFillBefore(true);
		animationSet.setFillEnabled(true);
		animationSet.addAnimation(translateAnimation1);
		animationSet.addAnimation(translateAnimation2);
		// The set's own stagger is expandDuration/5 per index (1000 ms, index 2 gives 400 ms),
		// next to the children's tenth-per-index offsets.
		animationSet.setStartOffset(expandDuration / 5 * index);
		animationSet.start();
		animationSet.startNow();
		return animationSet;
	}
}
