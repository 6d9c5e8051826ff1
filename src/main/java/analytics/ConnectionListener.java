package analytics;

import com.xiaomi.push.service.XMPushService;

/**
 * Pool listener that, when the pool is ready, calls the service's static ˋ.
 */
public class ConnectionListener implements ConnectionPool.Listener {
    final XMPushService service;

    public ConnectionListener(XMPushService service) {
        this.service = service;
    }

    @Override
    public void onReady() {
        XMPushService.ˋ(this.service);
        // A size of zero or less means the pool holds no entries, so a u2ce job with code 12 is
        // queued.
        if (ConnectionPool.getInstance().size() <= 0) {
            service.ˊ(service.new u2ce(12, null));
        }
    }
}
