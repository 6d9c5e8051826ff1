package com.hj.cet4.fragment;

import android.support.v4.app.Fragment;

import analytics.AppConstants;
import analytics.ContentView;
import analytics.WordSearchView;

/**
 * 课文各小节Fragment的基类：持有显示正文的控件，阅读设置改变后重新排版
 */
public class BaseFragment extends Fragment {
	/** 可解析课文标记的正文控件（文本小节） */
	protected ContentView contentView;
	/** 可查词的正文控件（双语小节等） */
	protected WordSearchView contentTextView;

	/** 按当前的字号与行距重新排版 */
	public void refresh() {
		if (contentView != null) {
			contentView.refresh();
		}
		if (contentTextView != null) {
			contentTextView.setTextSize(AppConstants.textSize);
			contentTextView.setLineSpacing(AppConstants.spacing, 1.f);
		}
	}
}
