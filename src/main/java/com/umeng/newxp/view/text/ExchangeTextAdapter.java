/*
 * Base class for the text promoter displays. It keeps the context and data service that subclasses
 * share, and narrows a promoter list to the entries a text view can show. It also turns a size
 * label into a numeric text size and sends a "shown" report for one promoter. Subclasses filter
 * received data with filterValidPromoters, style text with parseTextSize, and call
 * reportPromoterShown whenever an item becomes visible. Each report takes its slot id, session and
 * elapsed time from the data service.
 */
package com.umeng.newxp.view.text;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.CommonParams;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.PromoterQueue;
import com.umeng.newxp.net.ReportRequest;
import com.umeng.newxp.net.XpReportClient;

import java.util.ArrayList;
import java.util.List;

public class ExchangeTextAdapter {
	protected Context context;
	protected ExchangeDataService dataService;

	/**
	 * Sent as the layout type in every report this class builds; MarqueeWebView reports with the
	 * data service's own layoutType instead.
	 */
	private final int layoutType = 13;

	public ExchangeTextAdapter(Context context, ExchangeDataService dataService) {
		this.context = context;
		this.dataService = dataService;
	}

	/**
	 * Maps a Chinese font size name or a point value to a text size; unknown values give 14.
	 */
	protected static float parseTextSize(String promoterTextSize) {
		// Each branch trims and then needs an exact match, so " 10.5 " gives 10.5f but "10.50" or
		// "14sp" falls through to the default. A null argument throws NullPointerException at the
		// first trim.
		if ("\u521d\u53f7".equals(promoterTextSize.trim())) {
			return 40;
		} else if ("\u5c0f\u521d".equals(promoterTextSize.trim())) {
			return 36;
		} else if ("\u4e00\u53f7".equals(promoterTextSize.trim())) {
			return 26;
		} else if ("\u5c0f\u4e00".equals(promoterTextSize.trim())) {
			return 24;
		} else if ("\u4e8c\u53f7".equals(promoterTextSize.trim())) {
			return 22;
		} else if ("\u5c0f\u4e8c".equals(promoterTextSize.trim())) {
			return 18;
		} else if ("\u4e09\u53f7".equals(promoterTextSize.trim())) {
			return 16;
		} else if ("\u5c0f\u4e09".equals(promoterTextSize.trim())) {
			return 15;
		} else if ("\u56db\u53f7".equals(promoterTextSize.trim())) {
			return 14;
		} else if ("\u5c0f\u56db".equals(promoterTextSize.trim())) {
			return 12;
		} else if ("\u4e94\u53f7".equals(promoterTextSize.trim())) {
			return 10.5f;
		} else if ("\u5c0f\u4e94".equals(promoterTextSize.trim())) {
			return 9;
		} else if ("\u516d\u53f7".equals(promoterTextSize.trim())) {
			return 7.5f;
		} else if ("\u5c0f\u516d".equals(promoterTextSize.trim())) {
			return 6.5f;
		} else if ("\u4e03\u53f7".equals(promoterTextSize.trim())) {
			return 5.5f;
		} else if ("\u516b\u53f7".equals(promoterTextSize.trim())) {
			return 5;
		} else if ("5".equals(promoterTextSize.trim())) {
			return 5;
		} else if ("5.5".equals(promoterTextSize.trim())) {
			return 5.5f;
		} else if ("6.5".equals(promoterTextSize.trim())) {
			return 6.5f;
		} else if ("7.5".equals(promoterTextSize.trim())) {
			return 7.5f;
		} else if ("8".equals(promoterTextSize.trim())) {
			return 8;
		} else if ("9".equals(promoterTextSize.trim())) {
			return 9;
		} else if ("10".equals(promoterTextSize.trim())) {
			return 10;
		} else if ("10.5".equals(promoterTextSize.trim())) {
			return 10.5f;
		} else if ("11".equals(promoterTextSize.trim())) {
			return 11;
		} else if ("12".equals(promoterTextSize.trim())) {
			return 12;
		} else if ("14".equals(promoterTextSize.trim())) {
			return 14;
		} else if ("16".equals(promoterTextSize.trim())) {
			return 16;
		} else if ("18".equals(promoterTextSize.trim())) {
			return 18;
		} else if ("20".equals(promoterTextSize.trim())) {
			return 20;
		} else if ("22".equals(promoterTextSize.trim())) {
			return 22;
		} else if ("24".equals(promoterTextSize.trim())) {
			return 24;
		} else if ("26".equals(promoterTextSize.trim())) {
			return 26;
		} else if ("28".equals(promoterTextSize.trim())) {
			return 28;
		} else if ("36".equals(promoterTextSize.trim())) {
			return 36;
		} else if ("48".equals(promoterTextSize.trim())) {
			return 48;
		} else if ("72".equals(promoterTextSize.trim())) {
			return 72;
		} else {
			// Any label not listed above, for example "13", gives 14.
			return 14;
		}
	}

	/**
	 * Keeps, in their original order, only promoters whose display_type is 2 and whose title, url,
	 * text_size and text_color are all non-empty. For example, [A(type 2, all set), B(type 2, no
	 * url), C(type 1)] gives [A]. The result is a new list, so the input is left unchanged. A null
	 * list throws when the loop starts.
	 */
	protected List<Promoter> filterValidPromoters(
			List<Promoter> promoter_data) {
		List<Promoter> results = new ArrayList<Promoter>();
		for (Promoter promoter : promoter_data) {
			if ((promoter.display_type == 2)
					&& !TextUtils.isEmpty(promoter.title)
					&& !TextUtils.isEmpty(promoter.url)
					&& !TextUtils.isEmpty(promoter.text_size)
					&& !TextUtils.isEmpty(promoter.text_color)) {
				results.add(promoter);
			}

		}
		return results;
	}

	/**
	 * Reports only the item's promoter. The request is sent asynchronously with a null callback,
	 * so its outcome is not seen here.
	 */
	protected void reportPromoterShown(PromoterQueue.Item promoterData) {
		// Action type, page level and filter type are all fixed at 0 for a "shown" event.
		ReportRequest request = new ReportRequest.Builder(context).setActionType(0)
				.setPageLevel(0).setFilterType(0).setTimeConsuming(dataService.getTimeConsuming())
				.setLayoutType(layoutType).setPromoters(new Promoter[] { promoterData.promoter })
				.setCommonParams(CommonParams.create(context, dataService))
				.setSlotId(dataService.slot_id).setSession(dataService.sessionId, dataService.psid).build();
		XpReportClient reportClient = new XpReportClient(context);
		reportClient.sendAsync(request, null);
	}

}
