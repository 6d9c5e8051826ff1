/*
 * Broadcast receiver base that stays registered with the registry only while it has listeners. The
 * intent filter comes from the subclass. Subclasses that do not use broadcasts can override
 * addListener and removeListener to manage a different event source.
 */
package com.quavivik.framework.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import analytics.ListUtils;
import analytics.SystemEventRegistry;

public abstract class SystemEventReceiver<LISTENER> extends BroadcastReceiver {
    public List<LISTENER> listeners = new ArrayList<LISTENER>();

    protected SystemEventRegistry registry;

    /**
     * @param registry
     */
    public SystemEventReceiver(SystemEventRegistry registry) {
        this.registry = registry;
    }

    /** {@inheritDoc} */
    @Override
    public void onReceive(Context context, Intent intent) {

    }

    public void addListener(LISTENER listener) {
        // The check runs before the add, so only the call that finds the list empty performs
        // registration.
        if (ListUtils.isEmpty(listeners)) {
            registry.register(getIntentFilter(), this);
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(LISTENER listener) {
        listeners.remove(listener);
        // After the last listener is removed, the receiver unregisters itself and stops getting
        // broadcasts.
        if (ListUtils.isEmpty(listeners)) {
            registry.unregister(this);
        }
    }

    public abstract IntentFilter getIntentFilter();
}
