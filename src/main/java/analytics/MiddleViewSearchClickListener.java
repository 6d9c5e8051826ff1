/*
 * On click, opens Ewall2SearchFragment through FragmentRouter, passing 1 and the fragment given at
 * construction. The clicked view is not read.
 */
package analytics;

import android.view.View;

import com.taobao.munion.ewall2.Ewall2MiddleViewFragment;
import com.taobao.munion.ewall2.Ewall2SearchFragment;

public class MiddleViewSearchClickListener implements View.OnClickListener {
	final Ewall2MiddleViewFragment fragment;
	
	public MiddleViewSearchClickListener(Ewall2MiddleViewFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View arg0) {
		FragmentRouter.getInstance().navigateTo(Ewall2SearchFragment.class.getName(), 1, fragment);
	}
}
