/*
 * Tab content factory that returns a fresh, empty View for every tab, with minimum width and
 * height of 0. The tag is ignored.
 */
package analytics;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public class ZeroSizeTabFactory implements TabHost.TabContentFactory {
	private Context context;

	public ZeroSizeTabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
