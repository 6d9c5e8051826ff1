package analytics;

import android.os.PowerManager;

/**
 * Holds the push service's wake lock.
 */
public final class WakeLockHolder {

	private static final WakeLockHolder INSTANCE = new WakeLockHolder();

	private PowerManager.WakeLock wakeLock;

	public static WakeLockHolder getInstance() {
		return INSTANCE;
	}

	public synchronized PowerManager.WakeLock getWakeLock() {
		return wakeLock;
	}

	public synchronized void setWakeLock(PowerManager.WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}
}
