/*
 * Turns Android call-state changes into calls on every TelephonyEventListener in the receiver's
 * listeners collection. Each state goes to the listeners in iteration order.
 */
package analytics;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quavivik.framework.monitor.TelephonyEvenReceiver;

public class TelephonyStateListener extends PhoneStateListener {

	final TelephonyEvenReceiver receiver;

	public TelephonyStateListener(TelephonyEvenReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Lets the base PhoneStateListener run its own handling before the listeners are
		// dispatched.
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				for (TelephonyEventListener each : receiver.listeners) {
					each.onRinging();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				for (TelephonyEventListener each : receiver.listeners) {
					each.onOffhook();
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				for (TelephonyEventListener each : receiver.listeners) {
					each.onIdle();
				}
				break;
			// States other than ringing, off-hook and idle are ignored, and no listener is called.
			default:
				break;
		}
	}
}
