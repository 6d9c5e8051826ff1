/*
 * Job carrying an Intent; its ˊ passes the service and that intent to XMPushService.ˊ, and ˋ
 * returns a fixed description.
 */
package analytics;

import android.content.Intent;

import com.xiaomi.push.service.XMPushService;

public class StatsJob extends XMPushService.u2cf {

    final XMPushService service;
    final Intent intent;

    public StatsJob(XMPushService service, int type, Intent intent) {
        super(type);
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void ˊ() {
        XMPushService.ˊ(service, intent);
    }

    @Override
    public String ˋ() {
        return "add Stats message";
    }
}
