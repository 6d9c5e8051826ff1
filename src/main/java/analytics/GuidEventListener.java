/*
 * Forwards guide-screen click and download callbacks to DumpUploader as tracked events, copying
 * the callback's parameters into the tag map that trackEvent receives.
 */
package analytics;

import android.content.Context;

import com.hj.cet4.fragment.GuidViewFragment;

import java.util.HashMap;
import java.util.Map;

public class GuidEventListener implements BindInstallView.BiCallback {
	final GuidViewFragment fragment;

	public GuidEventListener(GuidViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBiClick(Context context, String eventId,
			HashMap<String, String> params) {
		sendEvent(eventId, params);
	}

	@Override
	public void onBiDownload(Context context, String eventId,
			HashMap<String, String> params) {
		sendEvent(eventId, params);
	}

	/**
	 * The first entry creates the tag map through appendParam with null, and later entries are
	 * added to it; empty params leave dataTags null. Any exception, including one from a null
	 * params map, is printed and swallowed and does not reach the caller.
	 */
	public void sendEvent(String eventId, HashMap<String, String> params) {
		try {
			HashMap<String, String> dataTags = null;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				final String key = entry.getKey();
				final String value = entry.getValue();
				if (dataTags == null) {
					dataTags = DumpUploader.appendParam(null, key, value);
				} else {
					DumpUploader.appendParam(dataTags, key, value);
				}
			}
			DumpUploader.trackEvent(fragment.getActivity(), eventId, dataTags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
