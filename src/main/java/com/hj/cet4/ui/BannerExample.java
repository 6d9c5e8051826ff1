/*
 * Shows two exchange views. The first manager adds its view into the parent container with the
 * argument 43. The second manager attaches to the ad container together with the list view. Each
 * manager gets its own ExchangeDataService built from a separate slot identifier.
 */
package com.hj.cet4.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hj.cet4.R;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

public class BannerExample extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.banner_activity);
	    
	    ViewGroup parent = (ViewGroup) findViewById(R.id.parent);
	    ExchangeDataService dataService = new ExchangeDataService("YOUR_SLOT_ID_1");
	    ExchangeViewManager manager = new ExchangeViewManager(this, dataService);
	    manager.addView(parent, 43);
	    
	    
	    ViewGroup parent2 = (ViewGroup) findViewById(R.id.ad);
	    //默认的ListView
	    ListView lv = (ListView) findViewById(R.id.list);
	    ExchangeDataService dataService2 = new ExchangeDataService("YOUR_SLOT_ID_2");
	    ExchangeViewManager manager2 = new ExchangeViewManager(this, dataService2);
	    // This overload takes the ListView as its second argument instead of a number.
	    manager2.addView(parent2, lv);
	}
}
