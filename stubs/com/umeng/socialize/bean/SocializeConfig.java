// Stand-in for the Umeng social SDK's SocializeConfig (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a social service and the listeners registered on it.
 */
public class SocializeConfig {
    private final List<Object> listeners = new ArrayList<Object>();
    private boolean syncUserInfo = true;

    public synchronized void registerListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterListener(Object listener) {
        listeners.remove(listener);
    }

    /**
     * @return the registered listeners of this type, or null if none
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T[] getListener(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Object listener : listeners) {
            if (type.isInstance(listener)) {
                found.add((T) listener);
            }
        }
        if (found.isEmpty()) {
            return null;
        }
        return found.toArray((T[]) Array.newInstance(type, found.size()));
    }

    public synchronized void cleanListeners() {
        listeners.clear();
    }

    public boolean isSyncUserInfo() {
        return syncUserInfo;
    }

    public void setSyncUserInfo(boolean syncUserInfo) {
        this.syncUserInfo = syncUserInfo;
    }
}
