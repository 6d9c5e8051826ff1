/*
 * Job whose run clears the account cache, sets the connection pool status to "5", records its type
 * in Statistics, and passes a new IdGenerator id to the service's ˎ object. Only then does it hand
 * its data and topic to the service's ˊ.
 */
package analytics;

import com.xiaomi.push.service.XMPushService;

public class ClearAccountCacheJob extends XMPushService.u2cf {
    final XMPushService service;
    final int type;
    final byte[] data;
    final String topic;

    public ClearAccountCacheJob(XMPushService service, int priority, int type, byte[] data, String topic) {
        super(priority);
        this.service = service;
        this.type = type;
        this.data = data;
        this.topic = topic;
    }

    @Override
    public void ˊ() {
        AccountCache.clear(this.service);
        ConnectionPool.getInstance().setStatus("5");
        Statistics.record(this.type);
        XMPushService.ˎ(this.service).ˎ(IdGenerator.next());
        service.ˊ(this.data, this.topic);
    }

    @Override
    public String ˋ() {
        return "clear account cache.";
    }
}
