/*
 * Base activity that builds a custom action bar and a content area from a subclass-supplied
 * layout, and then serves as a small API for that bar. onCreate removes the window title, installs
 * the layout, and asks the subclass for the content container and the bar views, in that order. It
 * then hides the title parts and attaches click listeners. The first setContentView call installs
 * the root layout. Every later call adds the view into the content container, so subclasses
 * calling setContentView after super.onCreate fill only the middle area. The protected setters
 * keep the title text and the title icon mutually exclusive.
 */
package com.quavivik.framework.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.ActionBarBackListener;
import analytics.ActionBarExtraListener;
import analytics.ActionBarRightListener;
import analytics.ActionBarTitleListener;

public abstract class AbsActionBarActivity extends FragmentActivity {

    /**
     * Returns the last time that an action was clicked on the window.
     *
     * @param pSherlockActivity
     * @return
     */
    public static long getLastActionTime(AbsActionBarActivity pSherlockActivity) {
        return pSherlockActivity.lastActionTime;
    }

    /**
     * Resets the last time that an action was clicked on the window.
     *
     * @param pSherlockActivity The Activity for which the lastActionTime needs
     *            to be reset.
     * @param pLastActionTime The last time an action was clicked on the window.
     */
    public static void setLastActionTime(AbsActionBarActivity pSherlockActivity,
            long pLastActionTime) {
        pSherlockActivity.lastActionTime = pLastActionTime;
    }

    /**
     * Holder for the bar's views, which the subclass creates in createActionBar. Only actionView
     * can be replaced after construction.
     */
    public class ActionBarViews {
        private View root;
        private ViewGroup container;
        private ImageView leftIcon;
        private ImageView titleIcon;
        private ImageView rightIcon;
        private TextView titleText;
        private TextView subtitleText; // the subtitle to display
        private View actionView;
        private View menuView;

        public ActionBarViews(View pRoot, ViewGroup pContainer, ImageView pLeftIcon, ImageView pTitleIcon, ImageView pRightIcon,
                TextView pTitleText, TextView subtitleText, View pActionView, View pMenuView) {
            root = pRoot;
            container = pContainer;
            leftIcon = pLeftIcon;
            titleIcon = pTitleIcon;
            rightIcon = pRightIcon;
            titleText = pTitleText;
            this.subtitleText = subtitleText;
            actionView = pActionView;
            menuView = pMenuView;
            // Fails at construction, so a layout missing a required child is reported here rather
            // than as a later NullPointerException in a setter.
            if (root == null || container == null || leftIcon == null || titleIcon == null
                    || titleText == null || actionView == null || menuView == null
                    || this.subtitleText == null) {
                throw new NullPointerException("one of the children in actionbar is null");
            }
        }

        public View getRoot() {
            return root;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public ImageView getLeftIcon() {
            return leftIcon;
        }

        public ImageView getTitleIcon() {
            return titleIcon;
        }

        public ImageView getRightIcon() {
            return rightIcon;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getSubtitleText() {
            return subtitleText;
        }

        public View getActionView() {
            return actionView;
        }

        /**
         * Replaces only the reference that setActionVisible toggles. The old view is not removed
         * from the layout.
         */
        public void setActionView(View pActionView) {
            actionView = pActionView;
        }

        public View getMenuView() {
            return menuView;
        }
    }

    private static final int DEFAULT_DURATION = 1000;

    /** This it the content view */
    private View contentView;

    /** This is the container where applications' contentviews inflated. */
    private ViewGroup contentContainer;

    /** This is the last time an action was clicked on the window. */
    private long lastActionTime = 0;

    /** The action bar views */
    private ActionBarViews actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because Android only accepts requestWindowFeature before
        // content is added to the window.
        initWindow();
        // contentView is still null here, so this call takes the first branch and installs the
        // whole layout as the window content.
        setContentView(getLayoutId());
        // Assigned after the layout is installed so the subclass can look the container up in it.
        // From now on, every setContentView call adds into this container.
        contentContainer = createContainer();
        actionBar = createActionBar();
        // The title starts hidden. The text uses INVISIBLE so it keeps its space in the bar, while
        // the icon uses GONE.
        actionBar.getTitleIcon().setVisibility(View.GONE);
        actionBar.getTitleText().setVisibility(View.INVISIBLE);
        ActionBarBackListener backListener = new ActionBarBackListener(this);
        ActionBarRightListener rightListener = new ActionBarRightListener(this);
        ActionBarTitleListener titleListener = new ActionBarTitleListener(this);
        // The title icon and the title text share one back listener. The root gets the title
        // listener, and the left icon gets a separate listener.
        actionBar.getTitleIcon().setOnClickListener(backListener);
        actionBar.getRightIcon().setOnClickListener(rightListener);
        actionBar.getRoot().setOnClickListener(titleListener);
        actionBar.getTitleText().setOnClickListener(backListener);
        actionBar.getLeftIcon().setOnClickListener(new ActionBarExtraListener(this));
    }
    /**
     * initialize the window before the content view is set.
     */
    protected void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so the keyboard is left alone.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Returns the views of the customized action bar.
     * 
     * @return
     */
    public ActionBarViews getCustomActionBar() {
        return actionBar;
    }

    /**
     * create the container view so the application could add the view to the container view.
     * 
     * @return The content container.
     */
    protected abstract ViewGroup createContainer();

    /**
     * Returns the layout Id to create the application container activity for customized action bar
     * and middle container.
     * 
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * create the action bar used a customized one. The developer should provide an
     * {@link ActionBarViews} object holding all the controls needed.
     */
    protected abstract ActionBarViews createActionBar();

    public void onBackClick() {
    };

    public void onTitleClick() {
    };

    public void onRightClick() {
    };

    /**
     * Sets whether the entire bar is visible or not.
     * 
     * @param visible if true then the bar and its menu view are shown, otherwise they are made
     *            {@link View#GONE}
     */
    protected void setBarVisible(boolean visible) {
        // The root and the menu view are toggled together, so the whole bar appears or disappears
        // as one.
        actionBar.root.setVisibility(visible ? View.VISIBLE : View.GONE);
        actionBar.getMenuView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The left icon and the action view are mutually exclusive: true shows the icon and makes the
     * action view GONE, and false does the reverse.
     */
    protected void setActionVisible(boolean visible) {
        actionBar.getLeftIcon().setVisibility(visible ? View.VISIBLE : View.GONE);
        actionBar.getActionView().setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    protected int getRootId() {
        return actionBar.root.getId();
    }

    protected int getContainerId() {
        return contentContainer.getId();
    }

    @Override
    public void setContentView(int layoutResId) {
        // contentView is set only once. After that, layouts are inflated with a null parent and
        // appended to contentContainer, which onCreate has assigned by then.
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(layoutResId, null);
            super.setContentView(contentView);
        } else {
            contentContainer.addView(getLayoutInflater().inflate(layoutResId, null));
        }
    }

    @Override
    public void setContentView(View view) {
        if (contentView == null) {
            contentView = view;
            super.setContentView(contentView);
        } else {
            contentContainer.addView(view);
        }
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        if (contentView == null) {
            contentView = view;
            super.setContentView(contentView, params);
        } else {
            contentContainer.addView(view, params);
        }
    }

    /**
     * Passing true makes the icon VISIBLE, and false makes it GONE.
     */
    protected void setLeftIconVisible(boolean gone) {
        actionBar.getLeftIcon().setVisibility(gone ? View.VISIBLE : View.GONE);
    }

    protected void setLeftIconResource(int resId) {
        actionBar.getLeftIcon().setImageResource(resId);
    }

    protected void setLeftIconDrawable(Drawable action_drawable) {
        actionBar.getLeftIcon().setImageDrawable(action_drawable);
    }

    /**
     * Each title-text setter hides the title icon with GONE before showing the text.
     */
    protected void setTitleResource(int resId) {
        actionBar.getTitleIcon().setVisibility(View.GONE);
        actionBar.getTitleText().setVisibility(View.VISIBLE);
        actionBar.getTitleText().setText(resId);
    }

    /**
     * colorId is a color resource ID, resolved through getResources().getColor, not a raw ARGB
     * value.
     */
    protected void setTitleResourceColor(int resId, int colorId) {
        actionBar.getTitleIcon().setVisibility(View.GONE);
        actionBar.getTitleText().setVisibility(View.VISIBLE);
        actionBar.getTitleText().setText(resId);
        actionBar.getTitleText().setTextColor(getResources().getColor(colorId));
    }

    protected void setTitleText(CharSequence pTitle) {
        actionBar.getTitleIcon().setVisibility(View.GONE);
        actionBar.getTitleText().setVisibility(View.VISIBLE);
        actionBar.getTitleText().setText(pTitle);
    }

    /**
     * Each title-icon setter hides the text with INVISIBLE, so the bar keeps the text's space
     * while the icon is shown.
     */
    protected void setTitleIconResource(int resId) {
        actionBar.getTitleText().setVisibility(View.INVISIBLE);
        actionBar.getTitleIcon().setVisibility(View.VISIBLE);
        actionBar.getTitleIcon().setImageResource(resId);
    }

    protected void setTitleIconDrawable(Drawable action_drawable) {
        actionBar.getTitleText().setVisibility(View.INVISIBLE);
        actionBar.getTitleIcon().setVisibility(View.VISIBLE);
        actionBar.getTitleIcon().setImageDrawable(action_drawable);
    }

    /**
     * The right icon is made visible whenever an image is assigned to it. No setter here hides it
     * again.
     */
    protected void setRightIconResource(int resId) {
        actionBar.getRightIcon().setVisibility(View.VISIBLE);
        actionBar.getRightIcon().setImageResource(resId);
    }

    protected void setRightIconDrawable(Drawable action_drawable) {
        actionBar.getRightIcon().setVisibility(View.VISIBLE);
        actionBar.getRightIcon().setImageDrawable(action_drawable);
    }

    /**
     * Clears the bar's container first, so it holds only v after the call.
     */
    protected void setContainerView(View v) {
        actionBar.getContainer().removeAllViews();
        actionBar.getContainer().addView(v);
    }

    /**
     * Besides the window title, the text goes to the subtitle view, not to titleText, which the
     * setTitle* methods control.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        actionBar.getSubtitleText().setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        actionBar.getSubtitleText().setText(titleId);
    }
}
