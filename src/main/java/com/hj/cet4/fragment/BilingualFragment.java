/*
 * Shows one page of the current article's content blocks, chosen by the whichFragment argument, in
 * a WordSearchView. Passages between marks found by StorageUtil.nextMarkIndex get a smaller, green
 * span. Text size and line spacing are read from AppConstants each time the view is created.
 */
package com.hj.cet4.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hj.cet4.R;

import analytics.AppConfig;
import analytics.StorageUtil;
import analytics.TextDecoder;
import analytics.AppConstants;
import analytics.WordSearchView;

public class BilingualFragment extends BaseFragment {
	private int textSize;
	private int lineSpacing;
	int pageIndex;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		pageIndex = args.getInt("whichFragment");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		textSize = AppConstants.textSize;
		lineSpacing = AppConstants.spacing;
		View view;
		view = inflater.inflate(R.layout.fragment_text, container, false);
		contentTextView = (WordSearchView) view.findViewById(R.id.tvContentFrame);
		contentTextView.setCurrentLang(AppConstants.bookLanguage);
		updateContent();
		return view;
	}
	/**
	 * With no article reader loaded, the view gets no text but still gets the size and spacing.
	 */
	private void updateContent() {
		if(AppConfig.articleReader!=null){
			setColorWords(contentTextView,
					AppConfig.articleReader.getContentBlocks()[pageIndex].toString());
		}
		contentTextView.setTextSize(textSize);
		contentTextView.setLineSpacing(lineSpacing, 1);
	}
	private void setColorWords(TextView textView, String coloredText) {
		int fromc = 1;
		int toc = -1;
		try {

			int count = StorageUtil.countOccurrences(coloredText, "**/");
			if (count != 0) {
				coloredText = coloredText.replace("/**", "");
				coloredText = coloredText.replace("**/", "");
			}
			SpannableStringBuilder style = TextDecoder.toSpannable(coloredText);
			// 只有第一轮的起点加上标记数量
			for (; (fromc = StorageUtil.nextMarkIndex(coloredText, fromc + 2) + count) != -1; count = 0) {
				toc = StorageUtil.nextMarkIndex(coloredText, fromc + 2);

				// An opening mark with no closing mark after it is left unstyled.
				if (toc < 0) {
					break;
				}
				 RelativeSizeSpan rss = new
				 RelativeSizeSpan(0.9f);
				 style.setSpan(rss, fromc,
				 toc,
				 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(
						new ForegroundColorSpan(getActivity().getResources()
								.getColor(R.color.green_classic)), fromc, toc,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				fromc = toc;
				// An end mark at or past the last character leaves nothing to scan, so the loop
				// stops.
				if (toc >= coloredText.length() - 1) {
					break;
				}
			}
			textView.setText(style);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("fromc------->" + fromc);
			System.out.println("toc------->" + toc);
			textView.setText(coloredText);
			System.out.println("setColorWord error");
		}
	}

}
