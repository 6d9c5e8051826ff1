/*
 * Handler that runs u2cf jobs on the given looper, flagging the owning JobWatchdog as busy and
 * stamping lastRunTime around each message.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.push.service.XMPushService;

class JobHandler extends Handler {

    final JobWatchdog owner;

    JobHandler(JobWatchdog owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        owner.busy = true;
        owner.lastRunTime = System.currentTimeMillis();
        // Messages without a u2cf still toggle the busy flag and update the timestamp.
        if (message.obj instanceof XMPushService.u2cf) {
            XMPushService.u2cf task = (XMPushService.u2cf) message.obj;
            task.ˎ();
        }
        owner.busy = false;
    }
}
