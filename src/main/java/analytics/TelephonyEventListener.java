/*
 * Callbacks that TelephonyStateListener calls for the ringing, off-hook and idle call states.
 */
package analytics;

public interface TelephonyEventListener {
	void onRinging();
	void onOffhook();
	void onIdle();
}
