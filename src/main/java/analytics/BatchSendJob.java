/*
 * Job that hands its packet array to the service's ˊ in one call. A PushException2 from that call
 * is logged, then passed with code 10 to the service's ˋ.
 */
package analytics;

import com.xiaomi.push.service.XMPushService;

public class BatchSendJob extends XMPushService.u2cf {
    private XMPushService service = null;
    private PacketBatch[] packets;

    public BatchSendJob(XMPushService service, PacketBatch[] packets) {
        // Fixed value 4 goes to the job base, where other jobs pass a priority or job type.
        super(4);
        this.service = service;
        this.packets = packets;
    }

    @Override
    public void ˊ() {
        try {
            service.ˊ(this.packets);
        } catch (PushException2 e) {
            LogUtils2.log(e);
            service.ˋ(10, e);
        }
    }

    @Override
    public String ˋ() {
        return "batch send message.";
    }
}
