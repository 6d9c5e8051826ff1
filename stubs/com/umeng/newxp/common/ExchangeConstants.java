// Stand-in for the Umeng xp SDK's com.umeng.newxp.common.ExchangeConstants (plain stand-in, not the real SDK).
package com.umeng.newxp.common;

public class ExchangeConstants {
	public static final String LOG_TAG = "ExchangeSDK";
	public static final String sdk_version = "3.0.0";
	public static final String protocol_version = "3.0";
	public static boolean DEBUG_MODE = false;
	public static boolean TIPS_DOWNLOAD = false;
	public static boolean DETAIL_PAGE = true;
	/** flip interval of the text banners, ms */
	public static int REFRESH_INTERVAL = 10000;
}
