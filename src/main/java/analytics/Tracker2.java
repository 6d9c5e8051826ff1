/*
 * Analytics contract covering events, properties, page views, lifecycle, account changes and
 * errors. NO_OP is a shared do-nothing instance that callers can use as a fallback.
 */
package analytics;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public interface Tracker2 {

	/**
	 * Interface fields are implicitly static and final, so every use shares this one NoOpTracker.
	 */
	Tracker2 NO_OP = new NoOpTracker();

	void init(Context context);
	void trackEvent(Context context, String eventId);
	void trackEventValue(Context context, String eventId, long value);
	void trackEventDuration(Context context, String eventId, long value, long duration);
	/**
	 * value and duration are boxed so that either can be passed as null, unlike
	 * trackEventDuration.
	 */
	void trackEventDetail(Context context, String eventId, Long value, Long duration, HashMap<String, String> detail);
	void trackEventProps(Context context, String eventId, HashMap<String, String> detail);
	void trackEventJson(Context context, String eventId, JSONObject jsonObject);
	void reportError(Context context, Throwable error);

	void trackProps(Context context, HashMap<String, String> props);
	/**
	 * tags is varargs, so zero tags arrives as an empty array.
	 */
	void trackPropsTagged(Context context, HashMap<String, String> props, String... tags);

	void setUserId(String id);
	void onPause(Context context);

	/**
	 * Page and lifecycle methods are declared in matching pairs: startPage with endPage, and
	 * onResume with onPause.
	 */
	void startPage(Context context, String pageName);
	void startPageProps(Context context, String pageName, HashMap<String, String> properties);

	void onResume(Context context);
	void endPage(Context context, String pageName);

	void onAccountLogin(Context context, String account);
	void onAccountLogout(Context context, String account);
}
