/*
 * Opens a recommendation's link in a viewing activity when its row is clicked.
 */
package analytics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;

	ItemClickListener(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view)
	{
		RecommendAdapter.ViewHolder holder = (RecommendAdapter.ViewHolder) view.getTag();
		String url = holder.linkUrl;
		// linkUrl may hold two targets joined by "|": for "a|b", a is tried first and b only if
		// starting a throws. Without "|", a failed start is silently dropped.
		String[] urlArr = url.split("\\|", 2);
		try {
			Uri uri = Uri.parse(urlArr[0]);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			adapter.context.startActivity(intent);
		} catch (Exception e) {
			if (urlArr.length < 2) return;
			Uri uri = Uri.parse(urlArr[1]);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			adapter.context.startActivity(intent);
		}
	}
}
