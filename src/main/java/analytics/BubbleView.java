/*
 * Shows one ad entry as a bubble in a FrameLayout: setADItem stores the entry and picks a
 * background from its install source, the icon setters fill the child ImageView found after
 * inflation, and playClickAnimation plays a frame animation or posts to a Handler. Install source
 * 3 gets special handling throughout: a dimmed, padded icon, and on click a background frame
 * animation followed by a delayed message. The icon and click methods read adItem without a null
 * check, so setADItem must come first.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hj.adwall.R;

public class BubbleView extends FrameLayout {
	private static final String TAG = "ADBubble";

	private Context context;
	private ImageView iconView;
	private AnimationDrawable clickAnimation;
	private AdEntry adItem = null;
	private float defaultWidth;
	private float defaultHeight;

	public BubbleView(Context context) {
		super(context);
		this.context = context;
	}

	public BubbleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;

	}

	/**
	 * The context must be an Activity because of the cast below; the metrics only reach the log.
	 * The default sizes read here stay 0 when the one-argument constructor builds the view.
	 */
	public BubbleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		DisplayMetrics displayMetrics = new DisplayMetrics();

		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		defaultWidth = this.getResources().getDimension(R.dimen.bubble_img_width);
		defaultHeight = this.getResources().getDimension(R.dimen.bubble_img_height);
		Log.d(TAG, "defaultWidth :" + defaultWidth + " density : " + displayMetrics.density);
		 
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// iconView is assigned only here, so the icon methods need a view inflated from a layout
		// that contains ad_item_img.
		iconView =  (ImageView) findViewById(R.id.ad_item_img);
	}

	public ImageView getIconView() {
		return iconView;
	}

	public void setADItem(AdEntry item) {
		this.adItem = item;
		refreshBackground();
	}

	public AdEntry getADItem() {
		return this.adItem;
	}

	/**
	 * A -1 source leaves the current background untouched; sources 1 and 2 clear it with resource
	 * 0, source 3 picks between the two bubble backgrounds by whether PackageUtils.getSequence
	 * returns -1 for the URL, and any other value changes nothing.
	 */
	private void refreshBackground() {
		if (adItem == null || adItem.resolveInstallSource(context) == -1) {
			Log.e(TAG, "getApptype error!!!");
			return;
		}
		switch (adItem.resolveInstallSource(context)) {
		case 1: {
			setBackgroundResource(0);
		}
			break;
		case 2: {
			setBackgroundResource(0);
		}
			break;
		case 3: {
			int sequence = PackageUtils.getSequence(adItem.getUrl());
			if (sequence == -1) {
				setBackgroundResource(R.drawable.bubblebg);
			} else {
				setBackgroundResource(R.drawable.bubbledownloadingbg);
			}
		}
			break;
		}

	}

	// 设置图标
	public void setIconPath(String path) {
		// A null or blank path clears the image instead of loading anything.
		if (path != null && (!path.trim().equals(""))) {
			if(adItem.resolveInstallSource(context)==3){
				// Source 3 icons are drawn at 204 of 255 (about 80%) opacity and inset by 14% of
				// the default size on each side, e.g. a 100 px width gives 14 px left and right
				// padding.
				iconView.setAlpha(204);
				iconView.setPadding((int)(defaultWidth*0.14f), (int)(defaultHeight*0.14f), (int)(defaultWidth*0.14f), (int)(defaultHeight*0.14f));
				ImageLoader.getInstance().display("file://"+path,iconView);
			}else{
				ImageLoader.getInstance().display("file://"+path,iconView);
			}
		} else {
			iconView.setImageBitmap(null);
		}

	}

	public void setIconResource(int resId) {
		if (resId == 0) {
			iconView.setImageBitmap(null);

		} else {
			if(adItem.resolveInstallSource(context)==3){
				iconView.setAlpha(204);
				iconView.setPadding((int)(defaultWidth*0.14f), (int)(defaultHeight*0.14f), (int)(defaultWidth*0.14f), (int)(defaultHeight*0.14f));
			}
			iconView.setImageResource(resId);
		}

	}

	/**
	 * Scales to exactly orginalWidth by orginalHeight, ignoring aspect ratio: a 200x100 bitmap
	 * asked for 100x100 gets factors 0.5 and 1.0. Filtering is on; a null bitmap returns null.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, float orginalWidth, float orginalHeight) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		float scaleWidth = (orginalWidth) / bitmap.getWidth();
		float scaleHeight = (orginalHeight) / bitmap.getHeight();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return newbitmap;
	}

	public void playClickAnimation(Handler mHandler, int bubbleIndex) {

		if (adItem.resolveInstallSource(context)==3) {
			iconView.setVisibility(View.GONE);
			setBackgroundResource(R.drawable.bubbleclickanimation);
			// The cast needs the bubbleclickanimation resource to be a frame-animation drawable;
			// the started drawable is kept in clickAnimation.
			clickAnimation = (AnimationDrawable) getBackground();
			clickAnimation.start();

			// send the message after the click animation has had time to play
			mHandler.removeMessages(105);
			// Since pending 105 messages were just removed, rapid repeat clicks leave one delayed
			// message carrying the latest index in arg1.
			Message msg = new Message();
			msg.arg1 = bubbleIndex;
			msg.what = 105;
			mHandler.sendMessageDelayed(msg, 300);
		} else {
			// Other sources post at once with what left at 0 and the bubble index in arg1, so a
			// handler can tell this path from the delayed 105.
			Message startMsg = new Message();
			startMsg.arg1 = bubbleIndex;
			mHandler.sendMessage(startMsg);
		}
	}

}
