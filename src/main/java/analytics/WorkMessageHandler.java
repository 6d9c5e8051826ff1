/*
 * Handler bound to the work thread's looper that forwards each handled message to the owner's
 * onMessage, so subclasses process messages on that thread.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkMessageHandler extends Handler {
    
    @Override
    public void handleMessage(Message msg) {
        owner.onMessage(msg);
    }

    final WorkThreadHandler owner;
    
    WorkMessageHandler(WorkThreadHandler workthreadhandler, Looper looper) {
        super(looper);
        owner = workthreadhandler;
    }
}
