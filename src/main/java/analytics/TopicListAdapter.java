/*
 * Feeds a list of Section items to a list view, binding each one to a one-row or two-row layout
 * chosen at construction. getView reuses recycled rows and fills in the title. In two-row mode it
 * also fills a translation or description. It then attaches a TopicClickListener for that
 * position.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.cet4.R;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {
    Context context;
    int layoutId;
    List<Section> items;
    Boolean oneRow;
    int viewType;

    public TopicListAdapter(Context context, int resId, List<Section> items, int viewType, Boolean oneRow) {
        this.context = context;
        this.layoutId = resId;
        this.items = items;
        this.oneRow = oneRow;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextView title, desc;
        if (view == null) {
            view = View.inflate(context, layoutId, null);
        }
        if (oneRow) {
            title = (TextView) view.findViewById(R.id.tvItemTopicOneRowTitle);
        } else {
            title = (TextView) view.findViewById(R.id.tvItemTopicTwoRowTitle);
            desc = (TextView) view.findViewById(R.id.tvTranslateOrDescription);
            // Translation takes priority over description, so a Section that has both shows only
            // its translation.
            if (!TextUtils.isEmpty(items.get(position).getTranslate())) {
                desc.setText(items.get(position).getTranslate());
            } else if (!TextUtils.isEmpty(items.get(position).getDescription())) {
                desc.setText(items.get(position).getDescription());
            }
        }
        title.setText(items.get(position).getTitle());
        title.setTextSize(16f);
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        view.setOnTouchListener(new TopicClickListener(this, position));
        return view;
    }
}
