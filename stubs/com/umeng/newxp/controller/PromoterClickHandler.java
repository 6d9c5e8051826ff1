// Stand-in for the Umeng xp SDK's com.umeng.newxp.controller.PromoterClickHandler (plain stand-in, not the real SDK).
package com.umeng.newxp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.CommonParams;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.net.ReportRequest;
import com.umeng.newxp.net.XpReportClient;

/**
 * A tap on a promoter: reports the click and opens the promoter's url.
 */
public class PromoterClickHandler {

	public static void handleClick(PromoterQueue.Item item, Context context, ExchangeDataService service,
			boolean fromDetail, int pageLevel) {
		if (item == null || item.promoter == null) {
			return;
		}
		Promoter promoter = item.promoter;
		if (service != null) {
			ReportRequest request = new ReportRequest.Builder(context).setActionType(1).setPageLevel(pageLevel)
					.setFilterType(0).setTimeConsuming(service.getTimeConsuming()).setLayoutType(service.layoutType)
					.setPromoters(new Promoter[]{promoter}).setCommonParams(CommonParams.create(context, service))
					.setSlotId(service.slot_id).setSession(service.sessionId, service.psid).build();
			new XpReportClient(context).sendAsync(request, null);
		}
		if (promoter.url == null || promoter.url.length() == 0) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promoter.url));
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			com.umeng.common.ufp.Log.e(ExchangeConstants.LOG_TAG, "cannot open " + promoter.url, e);
		}
	}
}
