package analytics;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Scans the wifi access points around the device, once ({@link #scanOnce()}) or again and again
 * ({@link #start()}): it triggers the scans, receives the results through {@link ScanReceiver}
 * and hands them to its listener.
 */
final class WifiScanManager {

	/** Receives the access points found by a scan, strongest first. */
	interface ScanListener {
		void onScanResults(List<ScanResult> results);
	}

	static final int STATE_IDLE = 0;
	static final int STATE_SCANNING = 2;
	/** message: start a scan */
	static final int MSG_SCAN = 4;
	/** message: the results of a scan are there */
	static final int MSG_RESULTS = 5;
	/** the time between two scans */
	static final long SCAN_INTERVAL = 4000;

	final Context context;
	final WifiScanner wifiHelper;
	final Handler handler;
	final ScanReceiver scanReceiver;
	private final ScanListener listener;

	/** scanning again and again */
	volatile boolean active;
	/** watching the wifi state changes */
	volatile boolean monitoring;
	/** the wifi state changed since the last scan */
	volatile boolean stateChanged;
	volatile int state = STATE_IDLE;
	volatile long lastTriggerTime;
	/** the results of the last scan */
	volatile List<ScanResult> scanData;

	WifiScanManager(Context context, ScanListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.wifiHelper = new WifiScanner(this.context);
		this.scanReceiver = new ScanReceiver(this, (byte) 0);
		this.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SCAN:
					triggerScan();
					break;
				case MSG_RESULTS:
					scanData = wifiHelper.collectResults();
					deliver();
					requestScan(false);
					break;
				default:
					break;
				}
			}
		};
	}

	/** Whether wifi is on, so that it can scan. */
	static boolean isAvailable(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager != null && wifiManager.isWifiEnabled();
	}

	/** Scans again and again until {@link #stop()}. */
	synchronized void start() {
		if (active) {
			return;
		}
		active = true;
		monitoring = true;
		state = STATE_SCANNING;
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		context.registerReceiver(scanReceiver, filter);
		requestScan(true);
	}

	/** Scans once, as soon as wifi is on; the results go to the listener. */
	synchronized void scanOnce() {
		if (active) {
			return;
		}
		state = STATE_SCANNING;
		// the wifi state broadcast is sticky: the receiver gets the current state right away
		context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
	}

	synchronized void stop() {
		if (!active) {
			return;
		}
		active = false;
		monitoring = false;
		state = STATE_IDLE;
		handler.removeMessages(MSG_SCAN);
		handler.removeMessages(MSG_RESULTS);
		try {
			context.unregisterReceiver(scanReceiver);
		} catch (IllegalArgumentException e) {
			// already unregistered by the receiver
		}
	}

	/** Schedules the next scan: now, or after {@link #SCAN_INTERVAL}. */
	void requestScan(boolean immediate) {
		handler.removeMessages(MSG_SCAN);
		if (immediate) {
			handler.sendEmptyMessage(MSG_SCAN);
		} else {
			handler.sendEmptyMessageDelayed(MSG_SCAN, SCAN_INTERVAL);
		}
	}

	private void triggerScan() {
		if (!active) {
			return;
		}
		lastTriggerTime = System.currentTimeMillis();
		stateChanged = false;
		new Thread(new ContextRunnable(wifiHelper, context), "wifi_scan").start();
	}

	/** Ends a single scan: hands its results to the listener. */
	void finishScan() {
		state = STATE_IDLE;
		deliver();
	}

	private void deliver() {
		List<ScanResult> results = scanData;
		if (listener != null && results != null) {
			listener.onScanResults(results);
		}
	}
}
