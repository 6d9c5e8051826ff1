package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.quavivik.framework.monitor.TelephonyEvenReceiver;

/**
 * Registers the system event receivers (com.quavivik.framework.monitor) with the application
 * context while they have listeners.
 */
public class SystemEventRegistry {
	private final Context context;
	private TelephonyEvenReceiver telephonyReceiver;

	public SystemEventRegistry(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	public void register(IntentFilter filter, BroadcastReceiver receiver) {
		context.registerReceiver(receiver, filter);
	}

	public void unregister(BroadcastReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// was not registered
		}
	}

	/** The receiver of the call state changes. */
	public synchronized TelephonyEvenReceiver getTelephonyReceiver() {
		if (telephonyReceiver == null) {
			telephonyReceiver = new TelephonyEvenReceiver(this);
		}
		return telephonyReceiver;
	}
}
