package analytics;

import com.xiaomi.push.service.XMPushService;

/**
 * Job that hands one message to the service's ˊ. On a PushException2 it logs the error and passes
 * code 10 and the exception to the service's ˋ.
 */
public class SendMessageJob extends XMPushService.u2cf {
    private XMPushService service = null;
    private PushMessage3 message;

    public SendMessageJob(XMPushService service, PushMessage3 message) {
        // Fixed value 4 goes to the job base, as in BatchSendJob.
        super(4);
        this.service = service;
        this.message = message;
    }

    @Override
    public void ˊ() {
        try {
            service.ˊ(message);
        } catch (PushException2 e) {
            LogUtils2.log(e);
            service.ˋ(10, e);
        }
    }

    @Override
    public String ˋ() {
        return "send a message.";
    }
}
