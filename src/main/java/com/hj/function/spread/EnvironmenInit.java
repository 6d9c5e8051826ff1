/*
 * Holds the spread-advert endpoint, which starts as the production URL and is overwritten by
 * whichever EnvironmentChecker hook runs for beta, pre-production or production. Code reading
 * HTTP_UPDATE_SPREAD_URL sees the default until init has run.
 */
package com.hj.function.spread;

import analytics.EnvironmentChecker;

public class EnvironmenInit extends EnvironmentChecker{
	// http请求Spread服务地址
	public static String HTTP_UPDATE_SPREAD_URL = "http://api.mobile.vendor.example/AppAdvert/GetAppAdvertising.ashx";
	
	/**
	 * 初始化Environment
	 */
	public static void init(){
		new EnvironmenInit().initEnvironmen();
	}
	/**
	 * 初始化Beta环境
	 */
	@Override
	protected void initBeta() {
		// Each hook runs the inherited setup first and then replaces the URL.
		super.initBeta();
		HTTP_UPDATE_SPREAD_URL = "http://beta.api.mobile.vendor.example/AppAdvert/GetAppAdvertising.ashx";
	}
	/**
	 * 初始化准生产环境
	 */
	@Override
	protected void initYZ() {
		super.initYZ();
		HTTP_UPDATE_SPREAD_URL = "http://yz.api.mobile.vendor.example/AppAdvert/GetAppAdvertising.ashx";
	}
	/**
	 * 初始化生产环境
	 */
	@Override
	protected void initZS() {
		super.initZS();
		HTTP_UPDATE_SPREAD_URL = "http://api.mobile.vendor.example/AppAdvert/GetAppAdvertising.ashx";
	}
}
