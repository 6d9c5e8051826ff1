/*
 * A layout holding a gift image and a red dot that loads entry content through a LoaderManager.
 * loadBulbs restarts the loader with a token. When loading finishes, showBulbs destroys the
 * loader, sets the dot by comparing the loaded URL with the last clicked one, picks an image,
 * schedules a bounce and attaches a click listener. The dot flag and last URL live in default
 * shared preferences, which BulbsClickListener2 also uses.
 */
package analytics;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavivik.bulbs.R;

/**
 * 入口视图
 * 默认用红点提示是否有新的内容，
 * {@link #setRedPointEnable setRedPointEnable()}
 * {@link #setUseStateDrawable(boolean) setUseStateDrawable()}可以用来禁用自带的方式
 *
 */
public class SmallBulbsView extends RelativeLayout 
implements LoaderManager.LoaderCallbacks {
    /**
     * Package-visible so AnimationHandler can animate it; assigned in bindViews after the layout
     * is inflated.
     */
    ImageView					giftView;
    private ImageView			redPointView;
    SharedPreferences			prefs;
    private BulbsLoader			loader;
    private Bitmap				defaultPressedBitmap;
    private Bitmap				defaultBitmap;
    private LoaderManager		loaderManager;
    private boolean				useStateDrawable;
    private boolean				showAnimation;
    private boolean				redPointEnabled;
    
    /**
     * Constructor context, used for inflation and the loader, and read by helper classes to open
     * the page or check whether the activity is finishing.
     */
    Context						context;
    private static final String	PREF_HAS_NEW_BULB	= "com.quavivik.bulbs_has_new_bulb";
    private static final String	PREF_BULB_URL		= "com.quavivik.bulbs_bulb_url";
    /**
     * Static, so every instance uses the same id; under one LoaderManager, restartLoader from one
     * view replaces a load started by another.
     */
    private static int			loaderId			= 12579;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view, normally the UI thread.
     */
    Handler						animHandler			= new AnimationHandler(this);
    
    public SmallBulbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        useStateDrawable = true;
        showAnimation = true;
        redPointEnabled = true;
        loaderManager = null;
        this.context = context;
        init();
    }
    
    public void init() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.view_small_bulbs, this);
        bindViews();
    }
    
    /**
     * 是否使用加载到的图片作为状态图
     * @param useStateDrawable
     */
    public void setUseStateDrawable(boolean useStateDrawable) {
        this.useStateDrawable = useStateDrawable;
    }
    
    /**
     * 是否播放动画
     * @param showAnimation
     */
    public void setIsShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }
    
    private void bindViews() {
        giftView = (ImageView) findViewById(R.id.activity_gift);
        redPointView = (ImageView) findViewById(R.id.read_point);
        updateRedPoint(prefs.getBoolean("com.quavivik.bulbs_has_new_bulb", false));
    }
    
    /**
     * 是否显示红点
     * @param enabled
     */
    public void setRedPointEnable(boolean enabled) {
        redPointEnabled = enabled;
        updateRedPoint(prefs.getBoolean("com.quavivik.bulbs_has_new_bulb", false));
    }
    
    /**
     * Persists the flag as well as showing it, so the dot stays hidden while redPointEnabled is
     * false even if the stored flag is true.
     */
    final void updateRedPoint(boolean hasNew) {
        prefs.edit().putBoolean("com.quavivik.bulbs_has_new_bulb", hasNew).apply();
        redPointView.setVisibility((redPointEnabled && hasNew) ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 加载入口内容
     * @param activity
     * @param token
     */
    public void loadBulbs(Activity activity, String token) {
        String t = TextUtils.isEmpty(token) ? "" : token;
        loaderManager = activity.getLoaderManager();
        Bundle args = new Bundle();
        args.putString("token", t);
        // Drops any load already running under this id and starts fresh, with this view receiving
        // the callbacks.
        loaderManager.restartLoader(loaderId, args, this);
    }
    
    /**
     * 设置默认的图片
     * @param bitmap
     * @param pressedBitmap
     */
    public void setDefaultImage(Bitmap bitmap, Bitmap pressedBitmap) {
        defaultBitmap = bitmap;
        defaultPressedBitmap = pressedBitmap;
    }
    
    @Override
    public Loader<BulbsInfo> onCreateLoader(int id, Bundle args) {
        String token = args.getString("token");
        loader = new BulbsLoader(context, token);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        showBulbs(loader, (BulbsInfo) obj);
    }

    @Override 
    public void onLoaderReset(Loader loader) {
        
    }
    
    public void showBulbs(Loader<BulbsInfo> loader, BulbsInfo info) {
        // Destroys the loader first so a later loadBulbs starts a new load; a null result returns
        // after this without touching the views.
        loaderManager.destroyLoader(loaderId);
        if (info == null) {
            return;
        }
        
        try {
            // The dot shows when the loaded URL differs from the one saved by the last click; with
            // nothing saved, the empty default makes any non-empty URL count as new.
            updateRedPoint(!TextUtils.equals(prefs.getString("com.quavivik.bulbs_bulb_url", ""), info.url));
            // The image is chosen in this order: the loaded pair if both bitmaps exist and state
            // drawables are enabled, then the default pair if both are set. Otherwise the built-in
            // drawable is set as the image, not as the background.
            if (info.normalBitmap != null && info.pressedBitmap != null && useStateDrawable) {
                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), info.pressedBitmap));
                stateDrawable.addState(new int[0], new BitmapDrawable(getResources(), info.normalBitmap));
                // setBackground exists from API 16; older releases use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    giftView.setBackground(stateDrawable);
                } else {
                    giftView.setBackgroundDrawable(stateDrawable);
                }
            } else if (defaultBitmap != null && defaultPressedBitmap != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    giftView.setBackground(createStateDrawable(defaultBitmap, defaultPressedBitmap));
                } else {
                    giftView.setBackgroundDrawable(createStateDrawable(defaultBitmap, defaultPressedBitmap));
                }
            } else {
                giftView.setImageResource(R.drawable.xml_activity_gift);
            }
            
            if (showAnimation) { 
                // Waits 500 ms before the bounce; AnimationHandler skips it if the activity is
                // finishing by then.
                animHandler.sendEmptyMessageDelayed(0, 500);
            }
            giftView.setOnClickListener(new BulbsClickListener2(this, info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private StateListDrawable createStateDrawable(Bitmap bitmap, Bitmap pressedBitmap) {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), pressedBitmap));
        stateDrawable.addState(new int[0], new BitmapDrawable(getResources(), bitmap));
        return stateDrawable;
    }
}
