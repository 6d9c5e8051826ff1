package analytics;

import com.xiaomi.push.service.XMPushService;

/**
 * Job that passes a topic and raw data to the service's ˊ, with a job type given by the caller. A
 * PushException2 is logged, then passed with code 10 to the service's ˋ.
 */
public class SendPushMessageJob extends XMPushService.u2cf {
    final XMPushService service;
    final String topic;
    final byte[] data;

    public SendPushMessageJob(XMPushService service, int jobType, String topic, byte[] data) {
        super(jobType);
        this.service = service;
        this.topic = topic;
        this.data = data;
    }

    @Override
    public void ˊ() {
        try {
            // The order of arguments is topic first, then data.
            service.ˊ(this.topic, this.data);
        } catch (PushException2 e) {
            LogUtils2.log(e);
            service.ˋ(10, e);
        }
    }

    @Override
    public String ˋ() {
        return "send mi push message";
    }
}
