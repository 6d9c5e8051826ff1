/*
 * Job, built with a type passed to u2cf, whose ˊ disconnects the object returned by
 * XMPushService.ˏ with an unavailable packet, if there is one, then hands null to XMPushService.ˊ.
 */
package analytics;

import com.xiaomi.push.service.XMPushService;

public class DisconnectJob extends XMPushService.u2cf {

    final XMPushService service;

    public DisconnectJob(XMPushService service, int type) {
        super(type);
        this.service = service;
    }

    @Override
    public void ˊ() {
        if (XMPushService.ˏ(service) != null) {
            XMPushService.ˏ(service).disconnect(new Packet(Packet.PacketType.unavailable), 15, null);
            XMPushService.ˊ(service, (PushSocket) null);
        }
    }

    @Override
    public String ˋ() {
        return "disconnect for service destroy.";
    }
}
