/*
 * Callbacks through which click, show and dialog-cancel events are passed to a host-supplied
 * analytics implementation. Each event carries a context, an event name and string key-value data.
 */
package com.hj.function.spread;

import android.content.Context;

import java.util.HashMap;

public interface IAnalyticsAgent {
	void onClickBICallback(Context pc , String pEventname , HashMap<String, String> pDatas) ;
	void onShowBICallback(Context pc , String pEventname , HashMap<String, String> pDatas) ;
	void onDialogCancelCallback(Context pc , String pEventname , HashMap<String, String> pDatas);
}
