/*
 * Process-wide Tracker2 that forwards every call to a replaceable implementation. Callers use
 * getInstance everywhere, and setDelegate chooses the real tracker once. Until then, calls go to
 * Tracker2.NO_OP and are dropped.
 */
package analytics;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class TrackerDelegate implements Tracker2 {

	/**
	 * Created eagerly when the class loads, so getInstance needs no lazy initialisation or null
	 * check.
	 */
	private static TrackerDelegate INSTANCE = new TrackerDelegate();

	public static TrackerDelegate getInstance() {
		return INSTANCE;
	}

	/**
	 * Starting at NO_OP and refusing null in setDelegate keep this field non-null, so none of the
	 * forwarding methods need a null check.
	 */
	private Tracker2 delegate = Tracker2.NO_OP;

	/**
	 * A null argument is ignored and leaves the current delegate in place. A non-null one replaces
	 * it for all later calls.
	 */
	public void setDelegate(Tracker2 delegate) {
		if (delegate != null) {
			this.delegate = delegate;
		}
	}

	/**
	 * Only the current delegate receives init. A delegate set after this call is not initialised
	 * unless init is called again.
	 */
	@Override
	public void init(Context context) {
		delegate.init(context);
	}

	@Override
	public void trackEvent(Context context, String eventId) {
		delegate.trackEvent(context, eventId);
	}

	@Override
	public void trackEventValue(Context context, String eventId, long value) {
		delegate.trackEventValue(context, eventId, value);
	}

	@Override
	public void trackEventDuration(Context context, String eventId, long value, long duration) {
		delegate.trackEventDuration(context, eventId, value, duration);
	}

	@Override
	public void trackEventDetail(Context context, String eventId, Long value, Long duration, HashMap<String, String> detail) {
		delegate.trackEventDetail(context, eventId, value, duration, detail);
	}

	@Override
	public void trackEventProps(Context context, String eventId, HashMap<String, String> detail) {
		delegate.trackEventProps(context, eventId, detail);
	}

	@Override
	public void trackEventJson(Context context, String eventId, JSONObject jsonObject) {
		delegate.trackEventJson(context, eventId, jsonObject);
	}

	@Override
	public void setUserId(String id) {
		delegate.setUserId(id);
	}

	@Override
	public void onPause(Context context) {
		delegate.onPause(context);
	}

	@Override
	public void startPage(Context context, String pageName) {
		delegate.startPage(context, pageName);
	}

	@Override
	public void startPageProps(Context context, String pageName, HashMap<String, String> properties) {
		delegate.startPageProps(context, pageName, properties);
	}

	@Override
	public void onResume(Context context) {
		delegate.onResume(context);
	}

	@Override
	public void onAccountLogin(Context context, String account) {
		delegate.onAccountLogin(context, account);
	}

	@Override
	public void onAccountLogout(Context context, String account) {
		delegate.onAccountLogout(context, account);
	}

	@Override
	public void reportError(Context context, Throwable error) {
		delegate.reportError(context, error);
	}

	@Override
	public void trackProps(Context context, HashMap<String, String> properties) {
		delegate.trackProps(context, properties);
	}

	@Override
	public void trackPropsTagged(Context context, HashMap<String, String> properties, String... tags) {
		// The tags array is passed on as it is, so the delegate sees the same varargs array.
		delegate.trackPropsTagged(context, properties, tags);
	}

	@Override
	public void endPage(Context context, String pageName) {
		delegate.endPage(context, pageName);
	}
}
