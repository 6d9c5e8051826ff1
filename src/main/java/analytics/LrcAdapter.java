/*
 * Supplies the rows of a text list backed by AppConfig.articleReader.items, with a blank padding
 * row before the first item and after the last. Row p shows item p − 1. The row whose item index
 * equals the highlight index is drawn in dark blue, and the others in the normal text color. Text
 * size and line spacing are reread from AppConstants each time a row is built.
 */
package analytics;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.cet4.R;

public class LrcAdapter extends BaseAdapter {

	Context context;
	/**
	 * Item index, not row position, to highlight; -1 highlights nothing.
	 */
	int hightlighIindex = -1;
	/**
	 * Most recently built row; applyTextStyle restyles only this one.
	 */
	private TextView lrcView;
	private int textSize = 18, lineSize = 7;

	public LrcAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return AppConfig.articleReader.items.size() + 2; // 首尾各留一空行
	}

	@Override
	public Object getItem(int position) {
		return AppConfig.articleReader.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void applyTextStyle() {

		this.textSize = AppConstants.textSize;
		this.lineSize = AppConstants.spacing;

		if (lrcView != null) {

			lrcView.setTextSize(textSize);
			lrcView.setLineSpacing(lineSize, 1.0f);
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call, and convertView is not reused.
		lrcView = new TextView(context);
		applyTextStyle();

		// With 10 items the count is 12: rows 0 and 11 are the blank padding views, and rows 1–10
		// show items 0–9.
		if (position == 0 || position == AppConfig.articleReader.items.size() + 1) {
			return lrcView;
		}

		String temp = AppConfig.articleReader.items.get(position - 1)
				.getText();

		lrcView.setText(temp);
		Log.e("LRC_TEXT", temp);
		lrcView.setBackgroundColor(Color.TRANSPARENT);
		lrcView.setFadingEdgeLength(0);
		lrcView.setTextColor(Color.BLACK);
		// The tag holds the item index, so a row view can be mapped back to its item.
		lrcView.setTag(position - 1);

		if ((position - 1) == hightlighIindex) {
			lrcView.setTextColor(context.getResources()
					.getColor(R.color.darkblue));
		} else {
			lrcView.setTextColor(context.getResources().getColor(
					R.color.textcolor));
		}

		return lrcView;
	}

	// 首尾的空行不可点击
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position > 0 && position <= AppConfig.articleReader.items.size();
	}

	public void setHighlightIndex(int index) {
		hightlighIindex = index;
	}

}
