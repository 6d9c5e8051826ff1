/*
 * Shows one text block of the loaded article in a ContentView. onCreate reads the block index from
 * the fragment arguments. onCreateView copies text size and spacing from AppConstants, inflates
 * the layout, sets the language and calls updateText. updateText applies the size, the spacing, a
 * bundled font and the block's text. refresh hands off to the ContentView.
 */
package com.hj.cet4.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hj.cet4.R;

import analytics.AppConfig;
import analytics.AppConstants;
import analytics.ContentView;

public class TextFragment extends BaseFragment {
    int extraValue;
    int fragmentIndex;
    int extraInt;
    /**
     * The defaults 18 and 7 only hold until onCreateView copies AppConstants.textSize and
     * AppConstants.spacing over them.
     */
    private int textSize = 18;
    private int lineSpacing = 7;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	Bundle bundle = getArguments();
        // Arguments must be set before the fragment is created: with none, bundle is null and this
        // throws. A missing "whichFragment" key yields index 0.
        fragmentIndex = bundle.getInt("whichFragment");
	}
    
    private void updateText() {
    	if(contentView != null){
    		contentView.setTextSize(textSize);
			// Spacing is added as extra space with a multiplier of 1, so the default of 7 adds 7
			// units between lines.
			contentView.setLineSpacing(lineSpacing, 1.f);
			Typeface fontNormal = Typeface.createFromAsset(getActivity()
					.getAssets(), "font/micross.ttf");
			contentView.setTypeface(fontNormal);
        	if (AppConfig.articleReader != null) { 
        		// fragmentIndex indexes the reader's block array directly, so an index past its
        		// end throws ArrayIndexOutOfBoundsException. With no reader, the view keeps its
        		// layout text.
        		contentView.setText(AppConfig.articleReader.getTextBlocks()[fragmentIndex]);
        	}
    	}
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	textSize = AppConstants.textSize;
    	lineSpacing = AppConstants.spacing;
        
        View fragmentView = inflater.inflate(R.layout.fragment_text, container, false);
        
		contentView = (ContentView) fragmentView.findViewById(R.id.tvContentFrame);
		contentView.setCurrentLang(AppConstants.bookLanguage);
		updateText();
        
    		return fragmentView;
    }
    
    @Override
    public void refresh(){
    	if(contentView!=null){
    		contentView.refresh();
    	}
    }
}
