/*
 * Builds a StateListDrawable that shows the pressed image while the view is both pressed and
 * enabled, and the normal image otherwise.
 */
package analytics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil2 {
	public static StateListDrawable createPressedSelector(Context context, int mormalDrawableId, int pressDrawableId) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		Drawable srcDrawable = null;
		Drawable srcDrawablePressed = null;

		srcDrawable = context.getResources().getDrawable(mormalDrawableId);
		srcDrawablePressed = context.getResources().getDrawable(pressDrawableId);

		int pressed = android.R.attr.state_pressed;
		int enabled = android.R.attr.state_enabled;
		stateListDrawable.addState(new int[]{pressed, enabled}, srcDrawablePressed);
		stateListDrawable.addState(new int[]{enabled}, srcDrawable);
		// The first matching entry wins, so the pressed entry must come first; the empty set
		// matches disabled views.
		stateListDrawable.addState(new int[]{}, srcDrawable); 

		return stateListDrawable;
	}
}
