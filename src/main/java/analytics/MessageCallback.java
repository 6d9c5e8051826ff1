package analytics;

import com.xiaomi.push.service.XMPushService;

/**
 * Listener that wraps each received message in a u2bb job of the service and hands that job to the
 * service's ˊ.
 */
public class MessageCallback implements MessageListener {
    final XMPushService service;

    public MessageCallback(XMPushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(PushMessage3 message) {
        service.ˊ(service.new u2bb(message));
    }
}
