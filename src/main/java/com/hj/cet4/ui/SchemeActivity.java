package com.hj.cet4.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import analytics.ActivityRegistry;
import analytics.OpenWebRunnable;

public class SchemeActivity extends Activity {
	private static final String PATH_SEPARATOR = "/";
	private static final String QUESTION_MARK = "\\u003F";
	private static final String PARAM_SEPARATOR = "&";
	private static final String KEY_VALUE_SEPARATOR = "=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent == null || intent.getData() == null) {
			finish();
			return;
		}
		try {
			Uri data = intent.getData();
			if (data != null) {
				String scheme = data.getScheme();
				String host = data.getHost();
				String query = data.toString();

				String params = null;
				if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(host)
						&& query.length() > host.length()) {
					query = query.replace(" ", "");
					int indexOfHost = query.indexOf(host);
					if (indexOfHost > 0 && query.length() > host.length() + indexOfHost) {
						params = query.substring(host.length() + indexOfHost
								+ 1);
					}
				}

				List<String> dataPathList = data.getPathSegments();
				if (dataPathList == null || dataPathList.size() == 0) {
					startLoadingActivity();
					finish();
					return;
				}
				if (!TextUtils.isEmpty(params)) {
					String[] pageStrs = params.split(PATH_SEPARATOR);
					for (int i = 0; i < pageStrs.length; i++) {
						String pageStr = pageStrs[i];
						if (TextUtils.isEmpty(pageStr)) {
							continue;
						}
						String[] pageHostStrs = pageStr.split(QUESTION_MARK);
						String hjClass = pageHostStrs[0];
						if ("web".equals(hjClass)) {
							String url = data.getQueryParameter("url");
							openWebPage(url);
						} else {
							Class<? extends Activity> openClass = (Class<? extends Activity>) ActivityRegistry
									.getActivityClass(hjClass);
							if (openClass != null) {
								Intent specificIntent = new Intent(this,
										openClass);
								if (pageHostStrs.length >= 2) {
									String[] paramsStrs = pageHostStrs[1]
											.split(PARAM_SEPARATOR);
									for (int j = 0; j < paramsStrs.length; j++) {
										String[] keyValue = paramsStrs[j]
												.split(KEY_VALUE_SEPARATOR);
										if (keyValue == null
												|| keyValue.length < 2) {
											continue;
										}
										String value = keyValue[1];
										try {
											value = URLDecoder.decode(
													value, "utf-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
										specificIntent.putExtra(keyValue[0],
												value);
									}
								}
								startActivity(specificIntent);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		finish();
	}

	private void startLoadingActivity() {
		Intent intent = new Intent(this, LoadingActivity.class);
		startActivity(intent);
	}

	private void openWebPage(String url) {
		startLoadingActivity();
		new Handler().postDelayed(new OpenWebRunnable(this, url), 50);
	}

}
