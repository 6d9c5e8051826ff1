/*
 * Delivers an asynchronously loaded icon to whichever ImageView in the list is currently tagged
 * with that URL. If no view carries the tag, the drawable is dropped.
 */
package analytics;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class RecommendImageCallback implements ImageLoader2.ImageCallback {

	final RecommendAdapter adapter;

	RecommendImageCallback(RecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String urj) {
		ImageView icon = (ImageView) adapter.listView.findViewWithTag(urj);
		if (icon != null) {
			icon.setImageDrawable(drawable);
		}
	}
}
