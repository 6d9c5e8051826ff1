/*
 * Message filter that accepts every message; it keeps the service reference but never consults it.
 */
package analytics;

import com.xiaomi.push.service.XMPushService;

public class AcceptAllFilter implements MessageFilter {

    final XMPushService service;

    public AcceptAllFilter(XMPushService service) {
        this.service = service;
    }

    @Override
    public boolean accept(PushMessage3 message) {
        return true;
    }
}
