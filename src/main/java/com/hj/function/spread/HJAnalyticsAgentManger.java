/*
 * Holds one process-wide IAnalyticsAgent. initAgentManger replaces the shared instance, and
 * getShareStance returns null before the first init. getIAnalyticsAgent throws
 * ExceptionInInitializerError when the agent given was null.
 */
package com.hj.function.spread;

public class HJAnalyticsAgentManger {
	private static HJAnalyticsAgentManger mInstance;
	private IAnalyticsAgent mIAnalyticsAgent;
	
	public static HJAnalyticsAgentManger getShareStance(){
		return mInstance;
	}

	public static void initAgentManger(IAnalyticsAgent iAnalyticsAgent){
		mInstance = new HJAnalyticsAgentManger(iAnalyticsAgent);
	}

	public HJAnalyticsAgentManger(IAnalyticsAgent iAnalyticsAgent) {
		mIAnalyticsAgent = iAnalyticsAgent;
	}
	
	public IAnalyticsAgent getIAnalyticsAgent(){
		if(mIAnalyticsAgent != null)
			return mIAnalyticsAgent;
		else
			throw new ExceptionInInitializerError();
	}
}
