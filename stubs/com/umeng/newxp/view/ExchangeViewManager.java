// Stand-in for the Umeng xp SDK's com.umeng.newxp.view.ExchangeViewManager (plain stand-in, not the real SDK).
package com.umeng.newxp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.PromoterClickHandler;
import com.umeng.newxp.controller.PromoterQueue;
import com.umeng.newxp.controller.XpListenersCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the promoters a data service gets: as the rows of a list, or as a one-line banner in a
 * container. A tap opens the promoter. With no promoters nothing is shown.
 */
public class ExchangeViewManager {
	private final Context context;
	private final ExchangeDataService service;

	public ExchangeViewManager(Context context, ExchangeDataService service) {
		this.context = context;
		this.service = service;
	}

	/** Fills the list (inside the container) with the promoters' titles. */
	public void addView(ViewGroup container, final ListView listView) {
		service.requestDataAsyn(context, new XpListenersCenter.ExchangeDataRequestListener() {
			@Override
			public void dataReceived(int status, final List<Promoter> promoters) {
				if (status != 1 || promoters == null || promoters.isEmpty()) {
					return;
				}
				List<String> titles = new ArrayList<String>();
				for (Promoter p : promoters) {
					titles.add(TextUtils.isEmpty(p.title) ? String.valueOf(p.url) : p.title);
				}
				listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						PromoterClickHandler.handleClick(new PromoterQueue.Item(promoters.get(position), position),
								context, service, false, 0);
					}
				});
				service.timeLine[3] = System.currentTimeMillis();
			}
		});
	}

	/** Shows the first promoter as a one-line banner in the container. */
	public void addView(final ViewGroup container, int layoutType, String... args) {
		service.layoutType = layoutType;
		service.requestDataAsyn(context, new XpListenersCenter.ExchangeDataRequestListener() {
			@Override
			public void dataReceived(int status, List<Promoter> promoters) {
				if (status != 1 || promoters == null || promoters.isEmpty()) {
					return;
				}
				final PromoterQueue.Item item = new PromoterQueue(promoters).next();
				TextView banner = new TextView(context);
				banner.setSingleLine(true);
				banner.setEllipsize(TextUtils.TruncateAt.END);
				banner.setGravity(Gravity.CENTER);
				banner.setTextColor(Color.BLACK);
				banner.setText(TextUtils.isEmpty(item.promoter.title) ? item.promoter.url : item.promoter.title);
				banner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PromoterClickHandler.handleClick(item, context, service, false, 0);
					}
				});
				container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				service.timeLine[3] = System.currentTimeMillis();
			}
		});
	}
}
