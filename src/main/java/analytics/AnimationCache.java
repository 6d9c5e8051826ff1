/*
 * Keeps shared animations in public static fields so screens can reuse them instead of inflating
 * their own. loadAnimations must run with a context before any field is read, since each field is
 * null until assigned.
 */
package analytics;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hj.cet4.R;

public class AnimationCache {
	public static Animation stepLeftOut;
	public static Animation stepLeftIn;
	public static Animation stepRightIn;
	public static Animation stepRightOut;
	public static Animation openAnim;
	public static Animation closeAnim;
	public static Animation bottomOut;
	public static Animation bottomIn;
	public static Animation fadeOut;
	public static Animation fadeIn;

	public static void loadAnimations(Context context) {
		stepLeftOut = AnimationUtils.loadAnimation(context, R.anim.step_leftout);
		stepLeftIn = AnimationUtils.loadAnimation(context, R.anim.step_leftin);
		stepRightIn = AnimationUtils.loadAnimation(context, R.anim.step_rightin);
		stepRightOut = AnimationUtils.loadAnimation(context, R.anim.step_rightout);
		openAnim = AnimationUtils.loadAnimation(context, R.anim.open);
		closeAnim = AnimationUtils.loadAnimation(context, R.anim.close);
		// The fades are built in code: 300 ms opacity ramps whose fillAfter keeps the end state,
		// so a faded-out view stays invisible.
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(300);
		fadeIn.setFillAfter(true);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(300);
		fadeOut.setFillAfter(true);

	}
}
