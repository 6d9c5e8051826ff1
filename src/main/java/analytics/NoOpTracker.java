/*
 * Tracker2 implementation whose every method does nothing. It backs Tracker2.NO_OP, so code can
 * always call a tracker without null checks and have each call silently dropped.
 */
package analytics;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

class NoOpTracker implements Tracker2 {

	/**
	 * Needs no setup, so nothing has to be called before the tracking methods.
	 */
	@Override
	public void init(Context context) {

	}

	@Override
	public void trackEvent(Context context, String eventId) {

	}

	@Override
	public void trackEventValue(Context context, String eventId, long value) {

	}

	@Override
	public void trackEventDuration(Context context, String eventId, long value, long duration) {

	}

	/**
	 * The boxed Long arguments may be null, and any values passed in are ignored.
	 */
	@Override
	public void trackEventDetail(Context context, String eventId, Long value, Long duration, HashMap<String, String> detail) {

	}

	@Override
	public void trackEventProps(Context context, String eventId, HashMap<String, String> detail) {

	}

	@Override
	public void trackEventJson(Context context, String eventId, JSONObject jsonObject) {

	}

	@Override
	public void setUserId(String id) {

	}

	@Override
	public void onPause(Context context) {

	}

	/**
	 * startPage and endPage keep no state here, so unbalanced calls have no effect.
	 */
	@Override
	public void startPage(Context context, String pageName) {

	}

	@Override
	public void startPageProps(Context context, String pageName, HashMap<String, String> properties) {

	}

	@Override
	public void onResume(Context context) {

	}

	@Override
	public void onAccountLogin(Context context, String account) {

	}

	@Override
	public void onAccountLogout(Context context, String account) {

	}

	/**
	 * Errors passed here are discarded, not logged or rethrown.
	 */
	@Override
	public void reportError(Context context, Throwable error) {

	}

	@Override
	public void trackProps(Context context, HashMap<String, String> properties) {

	}

	@Override
	public void trackPropsTagged(Context context, HashMap<String, String> properties, String... tags) {

	}

	@Override
	public void endPage(Context context, String pageName) {

	}
}
