package analytics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The e-wall pages' action bar: a left item, a title (a text, or a layout such as a search
 * field) and a right item. A tap on the title goes to the action listener.
 */
public class EWallActionBar extends LinearLayout {

	/** A view shown at one end of the bar. */
	public abstract static class ActionBarItem {
		private View view;

		/** @return the item's view, made once */
		public final View getView(EWallActionBar bar) {
			if (view == null) {
				view = createView(bar);
			}
			return view;
		}

		protected abstract View createView(EWallActionBar bar);
	}

	private final FrameLayout leftContainer;
	private final FrameLayout titleContainer;
	private final FrameLayout rightContainer;
	private ActionBarItem leftItem;
	private ActionBarItem rightItem;
	private OnClickListener actionListener;

	public EWallActionBar(Context context) {
		this(context, null);
	}

	public EWallActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		leftContainer = new FrameLayout(context);
		titleContainer = new FrameLayout(context);
		rightContainer = new FrameLayout(context);
		addView(leftContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(titleContainer, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		addView(rightContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		titleContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onClick(v);
				}
			}
		});
	}

	/** Shows the layout as the title. */
	public void setTitleResId(int layoutId) {
		titleContainer.removeAllViews();
		if (layoutId != 0) {
			LayoutInflater.from(getContext()).inflate(layoutId, titleContainer, true);
		}
	}

	public void setTitle(String title) {
		titleContainer.removeAllViews();
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setSingleLine(true);
		text.setText(title);
		titleContainer.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void setItem(FrameLayout container, ActionBarItem item) {
		container.removeAllViews();
		View view = item.getView(this);
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
	}

	public void setLeftItem(ActionBarItem item) {
		leftItem = item;
		setItem(leftContainer, item);
	}

	public void setRightItem(ActionBarItem item) {
		rightItem = item;
		setItem(rightContainer, item);
	}

	/** Shows the right end of the bar when it holds this item. */
	public void setRightItemVisible(ActionBarItem item) {
		rightContainer.setVisibility(item != null && item == rightItem ? VISIBLE : GONE);
	}

	public void setOnActionClickListener(OnClickListener listener) {
		actionListener = listener;
	}

	/** Puts the text in the title's edit field (when the title has one). */
	public void setEditText(String text) {
		EditText edit = findEditText(titleContainer);
		if (edit != null) {
			edit.setText(text == null ? "" : text);
		}
	}

	private static EditText findEditText(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText) {
				return (EditText) child;
			}
			if (child instanceof ViewGroup) {
				EditText found = findEditText((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Shows the wall's name on the wall-switch item. */
	public void setSwitchWallText(String text) {
		if (rightItem instanceof WallSwitchHeader) {
			((WallSwitchHeader) rightItem).setText(text);
		}
	}

	/** Shows or hides the Taobao logo item. */
	public void setNewTaobaoVisible(boolean visible) {
		if (leftItem instanceof SearchTitle) {
			leftItem.getView(this).setVisibility(visible ? VISIBLE : GONE);
		}
	}

	/** Gives the item's view the background drawable. */
	public void setItemButton(ActionBarItem item, int resId) {
		if (item != null) {
			item.getView(this).setBackgroundResource(resId);
		}
	}
}
