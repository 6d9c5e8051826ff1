/*
 * Draws the main layout and shows a GuideView overlay on it, with guideListener built from this
 * activity. The static openMainFrom lets code outside the class reach the private openMain, which
 * starts MainActivity and finishes this screen.
 */
package com.hj.cet4.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.cet4.R;
import com.hj.cet4.widget.GuideView;

import analytics.GuiderCompleteListener;

public class GuiderActivity extends Activity
{
	public GuideView.GuideFinishListener guideListener = new GuiderCompleteListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View main = View.inflate(this, R.layout.activity_main, null);
		setContentView(main);
		
		GuideView guidView = new GuideView(this, main, 0);
		guidView.setListener(guideListener);
		guidView.show();
	}
	
	private void openMain(){
		startActivity(new Intent(this, MainActivity.class));// 激活主页面
		finish();
	}
	
	public static void openMainFrom(GuiderActivity guiderActivity){
		guiderActivity.openMain();
	}
}
