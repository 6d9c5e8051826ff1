/*
 * Finishes a search by recording the query under keyword with RESULT_OK as the fragment's result,
 * dismissing its search view and popping the back stack. The result is set before the pop.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;

import com.taobao.munion.ewall2.Ewall2SearchFragment;

public class SearchResultCallback implements SearchService.SearchCallback {
	final Ewall2SearchFragment fragment;
	public SearchResultCallback(Ewall2SearchFragment f) {
		fragment = f;
	}
	@Override
	public void onSearch(String query) {
		Intent intent = new Intent();
		intent.putExtra("keyword", query);
		fragment.setResult(Activity.RESULT_OK,
				intent);
		Ewall2SearchFragment.getSearchView(fragment).dismiss();
		FragmentRouter.getInstance().popBackStack();
	}

}
