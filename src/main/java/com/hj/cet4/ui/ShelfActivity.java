/*
 * A fragment, despite its name, whose view is just the activity_shelf_4 layout inflated into the
 * container without being attached; it holds no state.
 */
package com.hj.cet4.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hj.cet4.R;

public class ShelfActivity extends Fragment {

	public ShelfActivity() {
	}
	
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_shelf_4, container, false);
	}

}
