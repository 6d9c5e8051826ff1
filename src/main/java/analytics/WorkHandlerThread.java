/*
 * Worker thread for a WorkThreadHandler; once its looper is prepared, it calls the owner's
 * onThreadReady while holding the owner's lock.
 */
package analytics;

import android.os.HandlerThread;

class WorkHandlerThread
extends HandlerThread {
    
    protected void onLooperPrepared() {
        synchronized (owner) {
            owner.onThreadReady();
        }
    }

    final WorkThreadHandler owner;
    
    WorkHandlerThread(WorkThreadHandler workthreadhandler, String s) {
        super(s);
        owner = workthreadhandler;
    }
}
