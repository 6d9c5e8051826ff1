// Stand-in for the Umeng xp SDK's com.umeng.newxp.view.handler.ewall.RecyclingImageView (plain stand-in, not the real SDK).
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The e-wall's goods image; {@link #a} is the column count the e-wall grid last laid out
 * (0 until known).
 */
public class RecyclingImageView extends ImageView {
	public static int a = 0;

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
