package analytics;

import com.xiaomi.push.service.XMPushService;

/**
 * Job that passes code 18 and no exception to the service's ˋ when run; its description names this
 * a disconnect because of connecting timeout.
 */
public class ConnectTimeoutJob extends XMPushService.u2cf {
    final XMPushService service;

    public ConnectTimeoutJob(XMPushService service, int priority) {
        super(priority);
        this.service = service;
    }

    @Override
    public void ˊ() {
        service.ˋ(18, null);
    }

    @Override
    public String ˋ() {
        return "disconnect because of connecting timeout";
    }
}
