/*
 * Shows a paged set of guide images from the assets "guide" folder, then swaps in the activity's
 * real content view. show() branches on mode. Mode 0 shows the guide only once per app version
 * code, recorded in the "Guide" shared preferences. Mode 1 shows it every time and also calls the
 * listener right away. Any other mode, or an empty folder, goes straight to the content. Every
 * page has a close button that restores the content view and calls the GuideFinishListener, so
 * setListener must come before show() for the listener to be called.
 */
package com.hj.cet4.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hj.cet4.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.FileUtil;

public class GuideView {
	/**
	 * Joined with the version code, so version 12 uses key "ifStart12" and each new version shows
	 * the guide again.
	 */
	public static final String START_KEY_PREFIX="ifStart";
	private View contentView;
	public View guideLayout;
	private int cursorWidth;    //游标宽度
    private ImageView cursor;   //游标图像
    private int offset = 0;     //初始图像偏移量
    /**
     * 0 means first run of this version only, 1 means always, and any other value means never.
     */
    private int mode=0;
    private GuideFinishListener listener;
    private List<View>guideViews;
    private ViewPager viewPager;
    private Activity  activity;
    private String[] guideFiles;
    
    

	public GuideView(Activity activity, View contentView, int mode){
		this.activity = activity;
		this.contentView = contentView;
		this.mode = mode;
	}
	
	public GuideFinishListener getListener() {
		return listener;
	}

	public void setListener(GuideFinishListener listener) {
		this.listener = listener;
	}
    
	public void show(){
		//获取引导图片文件列表
		try {
			guideFiles = activity.getResources().getAssets().list("guide");
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		// No images means nothing to page through, so the content is shown directly.
		if(guideFiles.length == 0) {
			mode=2;
		}
		
		if(mode==0){
		try {
			String ifStart = START_KEY_PREFIX + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			SharedPreferences preferences = activity.getSharedPreferences("Guide", Context.MODE_PRIVATE);
			boolean started =preferences.getBoolean(ifStart, false);
			if(!started){
				guideLayout = activity.getLayoutInflater().inflate(R.layout.guide_main, null);
				initCursor();
				loadGuidePages();
				// The flag is written only after the guide is set as content, so later calls of
				// show() for this version take the else branch.
				activity.setContentView(guideLayout); 
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(ifStart, true);
				editor.commit();
			}
			else{
			 activity.setContentView(contentView);
		     notifyListener();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}}
		else if(mode == 1){
			guideLayout = activity.getLayoutInflater().inflate(R.layout.guide_main, null);
			initCursor();
			loadGuidePages();
			activity.setContentView(guideLayout); 
			// In this mode the listener fires now and again when a close button is pressed.
			notifyListener();
		}
		else{
			activity.setContentView(contentView); 
			notifyListener();
		}
	
	}
	
	//通知监听器
	private void notifyListener() {
		if(listener!=null){
			listener.onGuideClosed(this);
		}
		
	}

    //用于导航页面的监听器，关闭导航页并显示原内容
    class GuideCloseListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Both branches restore the content view and notify, whatever the mode.
			if(mode==1){
				
				 activity.setContentView(contentView);
				 notifyListener();
			}else{
			 activity.setContentView(contentView);
			 notifyListener();
			}
		}	
	}
	

	
	private void loadGuidePages(){
		guideViews=new ArrayList<View>();
		LayoutInflater inflater=activity.getLayoutInflater();
		View lay1;
		viewPager=(ViewPager)guideLayout.findViewById(R.id.vPager);
		Bitmap currentBmp;
		BitmapDrawable bitmapDrawable;
		View.OnClickListener listener=new GuideCloseListener();
		String[] names = null;
		try {
			// The folder is listed again here, and the order of the returned names is the page
			// order.
			names = activity.getResources().getAssets().list("guide");
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		
		for(int i = 0; i< names.length; i++) {
			currentBmp = FileUtil.loadAssetBitmap("guide/"+names[i], activity);
			bitmapDrawable = new BitmapDrawable(currentBmp);
			lay1=inflater.inflate(R.layout.guide_lay1, null);
			
			lay1.setBackgroundDrawable(bitmapDrawable);
			Button button=(Button)lay1.findViewById(R.id.btnClose1);
			// One listener serves every page, so any page's close button ends the guide.
			button.setOnClickListener(listener);
			
			guideViews.add(lay1); 
		}
		
		viewPager.setAdapter(new MyPagerAdapter(guideViews));
		viewPager.setCurrentItem(0);
	}
 
private void initCursor(){
    	cursor = (ImageView)guideLayout.findViewById(R.id.cursor);
    	DisplayMetrics dm = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	// Centres the cursor within a third of the screen width; with 1080 pixels and cursorWidth
    	// at its default 0, the offset is 360/2 = 180.
    	offset = ((dm.widthPixels/3)-cursorWidth)/2;
    	
    	Matrix matrix = new Matrix();
    	matrix.postTranslate(offset, 0);
    	cursor.setImageMatrix(matrix);
    }
    
    //pageAdapter用于加载每页的view
	public class MyPagerAdapter extends PagerAdapter{
		public List<View> views;
		public MyPagerAdapter(List<View> views) {
			this.views = views;
		}
			
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {			
		}

		@Override
		public int getCount() {			
			return views.size();
		}

		/**
		 * The view is both added to the pager and returned as the page key, which isViewFromObject
		 * matches by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {			
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
			
		}
	}
	
	public interface GuideFinishListener{
		public void onGuideClosed(GuideView guideView);
	}

}
