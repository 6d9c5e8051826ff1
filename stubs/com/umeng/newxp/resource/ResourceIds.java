// Stand-in for the Umeng xp SDK's com.umeng.newxp.resource.ResourceIds (plain stand-in, not the real SDK).
package com.umeng.newxp.resource;

import android.content.Context;

/**
 * The SDK's flip animations: the app's umeng_xp_slide_in/out anims when it has them, else the
 * platform's slide anims.
 */
public class ResourceIds {

	private static int anim(Context context, String name, int fallback) {
		int id = context.getResources().getIdentifier(name, "anim", context.getPackageName());
		return id != 0 ? id : fallback;
	}

	public static int inAnimation(Context context) {
		return anim(context, "umeng_xp_slide_in_from_bottom", android.R.anim.slide_in_left);
	}

	public static int outAnimation(Context context) {
		return anim(context, "umeng_xp_slide_out_from_top", android.R.anim.slide_out_right);
	}
}
