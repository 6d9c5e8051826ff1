/*
 * Toggles one interest in RegisterSelectInterestActivity for each tapped item. It keeps the
 * activity's selected-flag array, its selected count and the item's colors in step, and caps the
 * selection at seven.
 */
package analytics;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterSelectInterestActivity;

public class InterestItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterSelectInterestActivity activity;

	public InterestItemClickListener(RegisterSelectInterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String selectNumberTip = RegisterSelectInterestActivity.getSelectedCount(activity)
				+ "";
		Log.e("selectNumber", selectNumberTip);
		// The flag array is indexed by adapter position, so it must be as long as the item list.
		// The clicked view must be a TextView for the casts below.
		if (!RegisterSelectInterestActivity.getSelectedInterests(activity)[position]) {
			// The check runs before the increment. With 7 already selected, the count is above 6
			// and a toast refuses an eighth; with 6, the item is selected and the count becomes 7.
			if (RegisterSelectInterestActivity.getSelectedCount(activity) > 6) {
				Toast.makeText(activity.getApplicationContext(),
						"不好意思，最多选择7个领域！", Toast.LENGTH_SHORT).show();
			} else {
				((TextView) view)
						.setBackgroundResource(R.drawable.btn_blue_bg);
				((TextView) view).setTextColor(Color.WHITE);
				RegisterSelectInterestActivity.incrementSelectedCount(activity);
				RegisterSelectInterestActivity
						.getSelectedInterests(activity)[position] = !RegisterSelectInterestActivity
						.getSelectedInterests(activity)[position];
			}
		} else {
			((TextView) view)
					.setBackgroundResource(R.drawable.btn_white_bg_normal);
			((TextView) view).setTextColor(Color.BLACK);
			RegisterSelectInterestActivity.decrementSelectedCount(activity);
			RegisterSelectInterestActivity
					.getSelectedInterests(activity)[position] = !RegisterSelectInterestActivity
					.getSelectedInterests(activity)[position];
		}

	}
}
