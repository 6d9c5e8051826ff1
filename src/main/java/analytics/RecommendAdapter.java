/*
 * Binds a list of AppInfo2 entries to recommend_item rows, using a ViewHolder kept in each row's
 * tag so recycled rows skip the view lookups. Icons come from ImageLoader2: a cached drawable is
 * shown at once. Otherwise a placeholder is set, and RecommendImageCallback later finds the icon
 * by its URL tag in listView. Each row stores its link in the holder and gets an ItemClickListener
 * that reads the link back from the row tag.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.appwall.R;

import java.util.List;

public class RecommendAdapter extends ArrayAdapter<AppInfo2> {
	private List<AppInfo2> items;
	Context context;
	/**
	 * Searched by RecommendImageCallback for the ImageView tagged with a loaded icon's URL.
	 */
	ListView listView;
	private ImageLoader2 imageLoader;

	public RecommendAdapter(Context context, List<AppInfo2> items,
			ListView listView) {
		super(context, 0, items);
		this.listView = listView;
		this.imageLoader = new ImageLoader2();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		AppInfo2 appInfo = (AppInfo2) items.get(position);
		String iconUrl = appInfo.getAppIcon();

		if (row == null) {
			holder = new ViewHolder();

			// Requires the adapter's context to be an Activity; any other context makes this cast
			// throw.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			row = inflater.inflate(R.layout.recommend_item, null);
			holder.icon = (ImageView) row
					.findViewById(R.id.recommend_image_icon);
			holder.title = (TextView) row.findViewById(R.id.recommend_text_title);
			holder.desc = (TextView) row.findViewById(R.id.recommend_text_desc);

		} else {
			holder = (ViewHolder) row.getTag();
		}

		// Tagging the icon with its URL lets a late image load find the row that still shows this
		// item. A recycled row gets a new tag, so a load for its old item no longer matches it.
		holder.icon.setTag(iconUrl);
		Drawable cachedImage = imageLoader.loadDrawable(iconUrl,
				new RecommendImageCallback(this));

		if (cachedImage != null) {
			holder.icon.setImageDrawable(cachedImage);
		} else {
			holder.icon.setImageResource(R.drawable.hj);
		}

		holder.title.setText(appInfo.getAppName());
		holder.desc.setText(appInfo.getDesc());
		holder.linkUrl = appInfo.getLinkUrl();

		row.setTag(holder);
		row.setOnClickListener(new ItemClickListener(this));
		return row;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public class ViewHolder {
		ImageView icon;
		TextView title;
		TextView desc;
		String linkUrl = "";
	}


}
