/*
 * Shows the guide in a ViewPager. bindViews finds the pager, then setupViewPager fills an array of
 * pageLimit image ids, hands it to a GuidePagerAdapter over the support fragment manager and keeps
 * that many pages cached off-screen.
 */
package com.hj.cet4.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.hj.cet4.R;
import com.hj.cet4.fragment.GuidePagerAdapter;

public class GuideActivity extends FragmentActivity
{
	public static final String TAG = "GuideActivity";
	/**
	 * Sets both the number of guide images and the off-screen page limit; with 1, the array holds
	 * a single load_1 image.
	 */
	private final int pageLimit = 1;
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private Integer[] images;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		bindViews();
		setupViewPager();
	}

	private void bindViews()
	{
		// 绑定控件
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
	}

	private void setupViewPager()
	{
		// 填充图片信息
		images = new Integer[pageLimit];
		fillImages();
		// 填充适配器参数
		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), images);
		// 设置适配器以及缓存页数
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(pageLimit);
	}

	private void fillImages()
	{
		for (int i = 0; i < pageLimit; i++)
		{
			images[i] = R.drawable.load_1;
		}
	}
}
