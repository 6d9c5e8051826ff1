/*
 * A clickable FrameLayout that finds its child action bar by resource name and passes it a title,
 * optional side items and one click listener. Either setActionBar overload must run first, after
 * the children exist, because findViewById does the lookup. The later setters only forward text,
 * visibility and button changes to the bar that was found.
 */
package analytics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ActionBarLayout extends FrameLayout {
	
	/**
	 * Stays null until a setActionBar call finds the view. Every other setter checks it and does
	 * nothing while it is null.
	 */
	protected EWallActionBar actionBar;

	public ActionBarLayout(Context context) {
		this(context, null);
	}

	public ActionBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A clickable view consumes the touches that reach it, so taps do not fall through to
		// views behind this layout.
		this.setClickable(true);
	}
	
	public void setActionBar(int titleResId, EWallActionBar.ActionBarItem leftItem, EWallActionBar.ActionBarItem rightItem, OnClickListener listener) {
		// The id is resolved by name at run time through ResourceUtil, so the inflated layout must
		// contain a view with that name. The result is cast without a check.
		actionBar = (EWallActionBar) findViewById(ResourceUtil.getId("munion_actionbar"));
		if (actionBar == null) {
			return;
		}
		actionBar.setTitleResId(titleResId);
		if (leftItem != null) {
			actionBar.setLeftItem(leftItem);
		}
		if (rightItem != null) {
			actionBar.setRightItem(rightItem);
			// A non-null right item is both set and used for visibility. A null left or right item
			// leaves the bar's current item unchanged.
			actionBar.setRightItemVisible(rightItem);
		}
		actionBar.setOnActionClickListener(listener);
	}
	
	public void setActionBar(String title, EWallActionBar.ActionBarItem leftItem, EWallActionBar.ActionBarItem rightItem, OnClickListener listener) {
		actionBar = (EWallActionBar) findViewById(ResourceUtil.getId("munion_actionbar"));
		if (actionBar == null) {
			return;
		}
		actionBar.setTitle(title);
		if (leftItem != null) {
			actionBar.setLeftItem(leftItem);
		}
		if (rightItem != null) {
			actionBar.setRightItem(rightItem);
			actionBar.setRightItemVisible(rightItem);
		}
		actionBar.setOnActionClickListener(listener);
	}
	
	public void setActionBarEditText(String text) {
	    if(actionBar != null) {
	        actionBar.setEditText(text);
        }
	}
	
	public void setActionBarSwitchWallText(String text) {
	    if(actionBar != null) {
	        actionBar.setSwitchWallText(text);
        }
	}
	
	public void setActionBarNewTaobao(boolean visibility) {
	    if(actionBar != null) {
	        actionBar.setNewTaobaoVisible(visibility);
        }
	}
    
    public void setActionBarButton(EWallActionBar.ActionBarItem item, int resId) {
        if(actionBar != null) {
            actionBar.setItemButton(item, resId);
        }
    }
}
