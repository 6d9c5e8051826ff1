/*
 * Shows one page of the current article as text plus an image, chosen by the whichFragment
 * argument. The text comes from getTextBlocks and the image is decoded from getImagePaths at the
 * same index. Size and spacing come from AppConstants when the view is created, replacing the
 * field defaults of 18 and 7.
 */
package com.hj.cet4.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hj.cet4.R;

import analytics.AppConfig;
import analytics.AppConstants;
import analytics.WordSearchView;

public class FileFragment extends BaseFragment {
	private WordSearchView textView;
	private ImageView imageView;
	private int pageIndex;
	private int textSize = 18;
	private int lineSpacing = 7;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		pageIndex = args.getInt("whichFragment");
	}
	/**
	 * Relies on onCreateView having found both views first. The font is read from assets again on
	 * every call.
	 */
	private void loadContent() {
		if (textView != null) {
			textView.setTextSize(textSize);
			textView.setLineSpacing(lineSpacing, 1);
			Typeface face = Typeface.createFromAsset(getActivity()
					.getAssets(), "font/micross.ttf"); 
			textView.setTypeface(face);
			if(AppConfig.articleReader!=null){
				textView.setText(AppConfig.articleReader.getTextBlocks()[pageIndex]);
				// decodeFile returns null for an unreadable file, and the image view is then left
				// empty.
				Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.articleReader.getImagePaths()[pageIndex]); 
				imageView.setImageBitmap(bitmap);
			}
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		textSize = AppConstants.textSize;
		lineSpacing = AppConstants.spacing;
		View view;
		view = inflater.inflate(R.layout.fragment_file, container, false);
		textView = (WordSearchView) view.findViewById(R.id.tvContentFrame); 
		imageView = (ImageView) view.findViewById(R.id.imageViewFileFragment);
		loadContent();
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
