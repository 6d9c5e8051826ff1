/*
 * Places a Umeng exchange ad into a given layout and reports whether an ad counts as already shown
 * today. The constructor configures an ExchangeDataService and attaches ExchangeInitListener2, so
 * the layout is revealed only when ads arrive and isAdShownToday is false. It then adds the
 * exchange view. The date check compares today's yyyyMMdd string with one stored under "ad_date"
 * in static shared preferences, which defaults to "20000101".
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdExchangeController {
	private Context context;
	/**
	 * Shared by every instance and created lazily by initPrefs on first use.
	 */
	private static SharedPreferences prefs;
	private static final String PREFS_NAME = "key";

	public AdExchangeController(RelativeLayout adLayout, Context context,
			String umengCode) {
		this.context = context;
		ExchangeDataService exchange = new ExchangeDataService(umengCode);// umeng.code
		exchange.autofill = 0;
		ExchangeConstants.TIPS_DOWNLOAD = true;// download prompt
		exchange.initializeListener = new ExchangeInitListener2(this, adLayout);
		new ExchangeViewManager(context, exchange).addView(adLayout,
				6, new String[0]);
	}

	public boolean isAdShownToday() {
		String todayDate = formatDate(new Date(), "yyyyMMdd");
		String oldDate = getSavedDate(context);
		if (oldDate.equals(todayDate))
			return true;
		return false;
	}

	public static String getSavedDate(Context context) {
		initPrefs(context);
		return prefs.getString("ad_date", "20000101");
	}

	/**
	 * Only the first context passed in is used to open the preferences; later calls reuse that
	 * object whatever context they pass.
	 */
	private static void initPrefs(Context context) {
		if (prefs == null)
			prefs = context.getSharedPreferences(PREFS_NAME, 0);
	}

	public static String formatDate(Date date, String format) {
		// Stays null if formatting throws; isAdShownToday then compares a stored string against
		// null and gets false.
		String formatedDate = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		try {
			formatedDate = dateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatedDate;
	}
}
