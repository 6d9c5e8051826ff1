/*
 * Turns a tapped text row into a seek request on the fragment's activity, subtracting one to undo
 * the blank leading row that LrcAdapter adds, so row 1 seeks to item 0.
 */
package analytics;

import android.view.View;
import android.widget.AdapterView;

import com.hj.cet4.fragment.LrcFragment;

public class LrcItemClickListener implements AdapterView.OnItemClickListener {

	final LrcFragment fragment;

	public LrcItemClickListener(LrcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.activity.onSeekRequested(position - 1);
	}

}
