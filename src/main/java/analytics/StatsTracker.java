/*
 * Lifecycle and event hooks for an analytics backend. Several callbacks come both in a plain form
 * and in a form naming a page, and onEventWithParams pairs a string map with any number of keys.
 */
package analytics;

import android.content.Context;

import java.util.HashMap;

public interface StatsTracker {
	void onResume(Context context);

	void onResume(Context context, String pageName);

	void onPause(Context context);

	void onPause(Context context, String pageName);

	void onStart(Context context);

	void onEvent(Context context, String key);

	void onEventWithParams(Context context, HashMap<String, String> params,
			String... keys);

	void onStop(Context context);

	void onSceneStart(Context context, String pageName);

	void onEnd(Context context);

	void onEnd(Context context, String pageName);

	void onError(Context context);

	void onError(Context context, String pageName);

	void onKill(Context context);

	void onKill(Context context, String pageName);
}
