/*
 * Loads one page of the current article into a WebView, using the entry at the whichFragment index
 * of getPagePaths. AppConfig.articleReader is used without a null check, so it must be set before
 * the view is created.
 */
package com.hj.cet4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hj.cet4.R;

import analytics.AppConfig;

public class HtmlFragment extends BaseFragment {
	int reserved;
	int pageIndex;
	int reserved2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		pageIndex = args.getInt("whichFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_html, container, false);
		WebView wv = (WebView) view.findViewById(R.id.webviewHtmlFragment);
		wv.loadUrl(AppConfig.articleReader.getPagePaths()[pageIndex]);
		return view;
	}
}
