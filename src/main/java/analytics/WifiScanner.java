package analytics;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The device's wifi as the scans need it: the WifiManager, starting a scan, the results.
 */
final class WifiScanner {
	private WifiManager wifiManager;

	WifiScanner(Context context) {
		wifiManager = obtain(context);
	}

	private static WifiManager obtain(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	WifiManager getWifiManager() {
		return wifiManager;
	}

	/** Starts a scan; runs on a worker thread ({@link ContextRunnable}). */
	void scan(Context context) {
		if (wifiManager == null) {
			wifiManager = obtain(context);
		}
		if (wifiManager != null) {
			wifiManager.startScan();
		}
	}

	/** The access points found by the last scan, strongest first. */
	List<ScanResult> collectResults() {
		List<ScanResult> results = new ArrayList<ScanResult>();
		if (wifiManager != null) {
			List<ScanResult> found = wifiManager.getScanResults();
			if (found != null) {
				results.addAll(found);
			}
		}
		Collections.sort(results, new Comparator<ScanResult>() {
			@Override
			public int compare(ScanResult a, ScanResult b) {
				return b.level - a.level;
			}
		});
		return results;
	}
}
