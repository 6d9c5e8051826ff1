package analytics;

import com.xiaomi.push.service.XMPushService;

/**
 * Message filter that returns true for every message, whatever its content.
 */
public class PassThroughFilter implements MessageFilter {
    final XMPushService service;

    public PassThroughFilter(XMPushService service) {
        this.service = service;
    }

    @Override
    public boolean accept(PushMessage3 message) {
        return true;
    }
}
