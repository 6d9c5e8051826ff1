/*
 * Sizes two banner containers alike, attaches an exchange ad view to one, and registers a listener
 * that shows or hides it according to the ad count. isShownToday tells that listener whether the
 * saved ad date equals today.
 */
package analytics;

import android.content.Context;
import android.widget.RelativeLayout;

import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

import java.util.Date;

public class ExchangeBanner {

	private Context context;

	public ExchangeBanner(RelativeLayout adBanner, RelativeLayout adBannerPlace, Context context, String id) {
		this.context = context;
		// Width is 308 scaled by AppConfig.xScale and height keeps a 300:50 ratio, so a scale of
		// 1.5 gives 462 by 77 pixels.
		int width = (int) (308 * AppConfig.xScale);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * (50 / 300.0f)));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.setMargins(0, 0, 0, 0);
		adBanner.setLayoutParams(layoutParams);	
		adBannerPlace.setLayoutParams(layoutParams);	
		ExchangeDataService exchangeDataService = new ExchangeDataService(id);
		exchangeDataService.autofill = 0;
		ExchangeConstants.TIPS_DOWNLOAD = true;
		ExchangeViewManager exchangeViewManager = new ExchangeViewManager(context, exchangeDataService);
		exchangeViewManager.addView(adBanner, 6, new String[0]);
		exchangeDataService.initializeListener = new ExchangeInitListener(this, adBanner);
	}

	public boolean isShownToday() {
		boolean isInit = false;
		// Today as yyyyMMdd matches the shape of the stored date, so plain string equality decides
		// the result.
		String date = DateUtils.formatDateWithPattern(new Date(), "yyyyMMdd");
		if (AdPrefs.getAdDate(context).equals(date)) {
			isInit = true;
		}
		return isInit;
	}

}
