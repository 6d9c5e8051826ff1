// Stand-in for the Umeng xp SDK's com.umeng.newxp.controller.XpListenersCenter (plain stand-in, not the real SDK).
package com.umeng.newxp.controller;

import com.umeng.newxp.Promoter;

import java.util.List;

public class XpListenersCenter {

	/** Told when a data service starts its request and how many promoters it got. */
	public interface InitializeListener {
		void onStartRequestData(int type);

		void onReceived(int count);
	}

	/** Gets the promoters of a request: status 1 = success, 0 = failure (empty list). */
	public interface ExchangeDataRequestListener {
		void dataReceived(int status, List<Promoter> promoters);
	}
}
