/*
 * Drives keyword suggestions. Typing in the search box of the inflated layout feeds a
 * SearchTextWatcher. requestSuggestions sends an uncached AsyncJob carrying the keyword, and a
 * FragmentResultHandler takes the response, parses it into SuggestItem entries and only logs them.
 */
package com.taobao.munion.ewall.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taobao.munion.common.fragment.BaseFragment;
import com.umeng.R;

import java.util.ArrayList;

import analytics.ActionBarLayout;
import analytics.SearchTextWatcher;
import analytics.SuggestItem;
import analytics.RequestOptions;
import analytics.AsyncJob;
import analytics.ResponseWrapper;
import analytics.FragmentResultHandler;
import analytics.ErrorInfo;
import analytics.Logger;

public class SearchDemo extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mMainView = (ActionBarLayout) inflater.inflate(R.layout.munion_search_suggest_fragment, null);
		EditText editText = (EditText) mMainView.findViewById(R.id.munion_search_edit);
		// The watcher is handed this fragment, so it can act on the fragment as the text changes.
		editText.addTextChangedListener(new SearchTextWatcher(this));
		return mMainView;
	}
	
	public void requestSuggestions(String keyword) {
		// Each call builds a fresh request and listener pair, so overlapping keystrokes produce
		// independent requests rather than reusing one in flight.
		new SuggestListener(this).execute(new SuggestRequest(keyword));
	}
	
	public class SuggestRequest extends AsyncJob {

		public SuggestRequest(String keyword) {
			super();
			this.addParam("code", "utf-8");
			this.addParam("extras", "1");
			this.addParam("q", keyword, false);
		}

		@Override
		public String getUrl() {
			return "http://suggest.taobao.com/sug?";
		}
		
		@Override
		protected void onFinished() {
			
		}

		@Override
		protected void configure() {
			// Marks the request as not cacheable, so an earlier answer for the same keyword is not
			// meant to be reused.
			options = new RequestOptions();
			options.setCacheable(false);
			this.setOptions(options);
		}
		
	}
	
	public class SuggestListener extends FragmentResultHandler {
		
		public SuggestListener(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void onSuccess2(int key, ResponseWrapper data) {
			Logger.logDebug("response = " + data.getBody().toString());
			// parseList can yield null, which the check below treats as no suggestions; each
			// parsed item is only written to the debug log and never shown.
			ArrayList<SuggestItem> list = SuggestItem.parseList(data.getBody());
			if (null != list) {
				for (SuggestItem item : list) {
					Logger.logDebug(item.toString());
				}
			}
		}
		
		@Override
		public void onError2(int key, ErrorInfo error) {
		}
	}
}
