/*
 * Horizontal bar of five equal-width slots that tabs fill by position. The constructor fills every
 * slot with a blank spacer. addTab inflates an indicator view, stores its spec in a map keyed by
 * tag, and swaps the view into the spec's slot. A click on an indicator reports its tag to the
 * registered listener. The show, hide and refresh methods find a view either by tag through the
 * map or by child index.
 */
package analytics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

public class TabWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Number of slots, so tab positions must lie between 0 and 4.
     */
    private static final int TAB_COUNT = 5;
    OnTabClickListener listener;

    /**
     * Describes one tab: its tag, label, icon and slot position, plus its inflated view once it
     * has been added.
     */
    public static class TabSpec {
        private String tag;
        private CharSequence label;
        private Drawable icon;
        private int position;
        private View view;

        public TabSpec(String tag, int position) {
            this.tag = tag;
            this.position = position;
        }

        public TabSpec setLabelAndIcon(CharSequence label, Drawable icon) {
            this.label = label;
            this.icon = icon;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public CharSequence getLabel() {
            return label;
        }

        public Drawable getIcon() {
            return icon;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }
    }

    /**
     * Tabs keyed by tag. TreeMap orders them by tag, not by slot, and adding the same tag again
     * replaces the earlier spec.
     */
    Map<String, TabSpec> tabs = new TreeMap<String, TabWidget.TabSpec>();

    public static interface OnTabClickListener {
        void onTabClick(String tag);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.HORIZONTAL);
        // Spacers make unused slots take up space, so a tab added at position 4 still sits at the
        // far right.
        for (int i = 0; i < TAB_COUNT; i++) {
            addSpacer(i);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the passed spec's tag is used to find the stored view, and then its label and icon are
     * applied; for example, a fresh TabSpec with the TOP tag relabels the existing TOP tab. The
     * tag must already have been added, because the lookup result is dereferenced.
     */
    public void refreshIndicator(TabSpec tabSpec) {
        View tabView = tabs.get(tabSpec.getTag()).getView();
        if (tabView != null) {
            setupIndicator(tabSpec, tabView);
        }
    }

    /**
     * INVISIBLE keeps the slot's width, so the other tabs do not shift; the tag must already have
     * been added.
     */
    public void hideTab(TabSpec tabSpec) {
        View tabView = tabs.get(tabSpec.getTag()).getView();
        if (tabView != null) {
            tabView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * index counts child slots, spacers included, so an empty slot can be hidden too.
     */
    public void hideTabAt(int index) {
        View tabView = getChildAt(index);
        if (tabView != null) {
            tabView.setVisibility(View.INVISIBLE);
        }
    }

    public void showTab(TabSpec tabSpec) {
        View tabView = tabs.get(tabSpec.getTag()).getView();
        if (tabView != null) {
            tabView.setVisibility(View.VISIBLE);
        }
    }

    public void showTabAt(int index) {
        View tabView = getChildAt(index);
        if (tabView != null) {
            tabView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces whatever spacer or tab occupies the spec's position, so the position must lie
     * between 0 and 4.
     */
    public void addTab(TabSpec tabSpec) {
        View tabView = inflate(getContext(), ResourceUtil.getLayoutId("munion_tabwidget_indicator"), null);
        // This tag is the value onClick later reports to the listener.
        tabView.setTag(tabSpec.getTag());
        tabSpec.setView(tabView);
        tabs.put(tabSpec.getTag(), tabSpec);
        setupIndicator(tabSpec, tabView);
        tabView.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        // Removing first keeps the child count at five. Adding twice at one position replaces the
        // earlier view, but the old spec stays in the map under its own tag.
        removeViewAt(tabSpec.getPosition());
        addView(tabView, tabSpec.getPosition(), layoutParams);
    }

    /**
     * A null icon keeps the layout's default image, and an empty label hides the text view.
     */
    public void setupIndicator(TabSpec tabSpec, View tabView) {
        ImageView icon = (ImageView) tabView.findViewById(ResourceUtil.getId("icon"));
        if (tabSpec.getIcon() != null) {
            icon.setImageDrawable(tabSpec.getIcon());
        }
        TextView textView = (TextView) tabView.findViewById(ResourceUtil.getId("label"));
        if (!TextUtils.isEmpty(tabSpec.getLabel())) {
            textView.setText(tabSpec.getLabel());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Zero width with weight 1 makes every slot share the bar's width equally.
     */
    private void addSpacer(int index) {
        View spacer = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        addView(spacer, index, layoutParams);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Indicator views get a String tag in addTab, so the cast holds for clicks on them.
            String value = (String) v.getTag();
            listener.onTabClick(value);
        }
    }

}
