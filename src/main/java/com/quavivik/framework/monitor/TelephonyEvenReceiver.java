/*
 * Follows the phone's call state through TelephonyManager instead of broadcasts. It overrides the
 * listener methods: the first added listener starts a PhoneStateListener for LISTEN_CALL_STATE,
 * and removing the last one stops it with LISTEN_NONE. The registry is used only to get the
 * context for the telephony service.
 */
package com.quavivik.framework.monitor;

import android.content.Context;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import analytics.SystemEventRegistry;
import analytics.TelephonyEventListener;
import analytics.TelephonyStateListener;
import analytics.ListUtils;

public class TelephonyEvenReceiver extends SystemEventReceiver<TelephonyEventListener> {
    private TelephonyManager telephonyManager;
    /**
     * A single instance is kept for both start and stop, because TelephonyManager.listen
     * identifies the subscription by this listener object.
     */
    private PhoneStateListener phoneStateListener = new TelephonyStateListener(this);

    /**
     * @param registry
     */
    public TelephonyEvenReceiver(SystemEventRegistry registry) {
        super(registry);
        // The service is looked up once, when the receiver is constructed.
        telephonyManager = (TelephonyManager) registry.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
    }

    /**
     * Not used; events come from a PhoneStateListener instead of an IntentFilter.
     */
    @Override
    public IntentFilter getIntentFilter() {
        return null;
    }

    @Override
    public void addListener(TelephonyEventListener listener) {
        // This replaces the base registration path, which would otherwise pass the null intent
        // filter to the registry.
        if (ListUtils.isEmpty(listeners)) {
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(TelephonyEventListener listener) {
        listeners.remove(listener);
        if (ListUtils.isEmpty(listeners)) {
            // LISTEN_NONE cancels the call-state subscription that addListener started.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

}
