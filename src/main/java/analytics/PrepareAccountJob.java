package analytics;

import com.xiaomi.push.service.XMPushService;

/**
 * Job that first initializes the shared AccountManager2 with the push service, then calls the
 * service's static ˊ with that same service.
 */
public class PrepareAccountJob extends XMPushService.u2cf {
    final XMPushService service;

    public PrepareAccountJob(XMPushService service, int jobType) {
        super(jobType);
        this.service = service;
    }

    @Override
    public void ˊ() {
        AccountManager2.getInstance().init(this.service);
        XMPushService.ˊ(this.service);
    }

    @Override
    public String ˋ() {
        return "prepare the mi push account.";
    }
}
