package com.hj.cet4.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.hj.cet4.R;

import analytics.PageTracker;

public class AboutActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about);
		
		TextView copyrightVersion = (TextView) findViewById(R.id.copyright_version);
		PackageManager mPackageManager = getPackageManager();
		try {
			PackageInfo mPackageInfo = mPackageManager.getPackageInfo(
					getPackageName(), 0);
			copyrightVersion.setText(getResources().getString(
					R.string.version)
					+ mPackageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause is paired with the resume call below, so PageTracker sees both ends of every
		// visit.
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}
}
