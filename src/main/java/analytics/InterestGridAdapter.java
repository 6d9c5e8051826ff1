package analytics;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.loginmodule.R;

/**
 * Grid of the interests offered at registration: one TextView per interest title
 * (InterestItemClickListener colours the chosen ones).
 */
public class InterestGridAdapter extends BaseAdapter {
	private final Context context;
	private final String[] titles;
	private final String[] ids;

	public InterestGridAdapter(Context context, String[] titles, String[] ids) {
		this.context = context;
		this.titles = titles;
		this.ids = ids;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		try {
			return Long.parseLong(ids[position]);
		} catch (NumberFormatException e) {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = (TextView) convertView;
		if (item == null) {
			item = new TextView(context);
			item.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			item.setGravity(Gravity.CENTER);
			item.setPadding(10, 20, 10, 20);
			item.setBackgroundResource(R.drawable.btn_white_bg_normal);
			item.setTextColor(Color.BLACK);
		}
		item.setText(titles[position]);
		return item;
	}
}
