/*
 * A Handler that can be switched off and that by default catches exceptions thrown while handling
 * a message. Outgoing messages pass through sendMessageAtTime and incoming ones through
 * dispatchMessage. Both do nothing once disable is called, and each dispatched message has its
 * fields reset afterward.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
    /**
     * Static, so one setting covers every instance; when true, handler exceptions propagate
     * instead of being printed.
     */
    static boolean rethrowErrors = false;
    private boolean enabled = true;

    public static void setRethrowErrors(boolean flag) {
        rethrowErrors = flag;
    }

    public SafeHandler() {
        super();
    }

    public SafeHandler(android.os.Handler.Callback callback) {
        super(callback);
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, android.os.Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Handler's sendMessage and post calls route here, so a disabled handler reports each
        // message as not queued.
        if (!enabled)
            return false;
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Messages queued before disable are dropped here, and they skip the field reset below.
        if (!enabled)
            return;
        
        if (rethrowErrors) {
            super.dispatchMessage(msg);
        } else {
            /* wrap with try catch */
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                // Only Exception is caught; an Error still propagates.
                e.printStackTrace();
            }
        }

        /* clean up message object */
        recycleMessage(msg);
    }

    /**
     * Clears the payload and target so the message no longer references the handler or its
     * objects. It does not return the message to the pool.
     */
    public void recycleMessage(Message msg) {
        msg.what = 0;
        msg.arg1 = 0;
        msg.arg2 = 0;
        msg.obj = null;
        msg.replyTo = null;
        msg.setTarget(null);
    }

    public void disable() {
        enabled = false;
    }
}
