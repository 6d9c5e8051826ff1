/*
 * Reconnect scheduler for the push service. reset marks a successful connection: it stores the
 * time, calls ˊ(1) and zeroes the attempt count. tryReconnect queues a u2cb job now or after a
 * delay, and each queued job raises the count until the next reset. Nothing is queued when the
 * service's ˎ reports false.
 */
package analytics;

import com.xiaomi.push.service.XMPushService;

public class ReconnectManager {
    private XMPushService service;
    private int delaySeconds;
    private long lastConnectTime;
    private int attempts = 0;
    private static int maxDelay = 300;

    public ReconnectManager(XMPushService service) {
        this.service = service;
        this.delaySeconds = 10;
        this.lastConnectTime = 0;
    }

    /**
     * The delay in seconds is set first by attempts: above 13 gives 300, 8 to 13 gives 60, 1 to 7
     * gives 10, and 0 with no recorded connect gives 0. With 0 attempts after a connect, the time
     * since that connect sets the delay.
     */
    private int nextDelay() {
        if (attempts > 13) {
            return 300;
        } else if (attempts > 7) {
            return 60;
        } else if (attempts >= 1) {
            return 10;
        } else if (lastConnectTime == 0) {
            return 0;
        } else {
            long sub = System.currentTimeMillis() - lastConnectTime;
            // Within five minutes the current delay is returned and then grown by 1.5, truncated:
            // 10, 15, 22, 33, and so on. Once the delay reaches 300 it stays fixed.
            if (sub < 5 * 60 * 1000) {
                if (delaySeconds >= maxDelay) {
                    return delaySeconds;
                }
                int toReturn = delaySeconds;
                delaySeconds = (int) (delaySeconds * 1.5);
                return toReturn;
            } else if (sub < 15 * 60 * 1000) {
                // Between 5 and 15 minutes the delay is capped at 40; between 15 and 30 minutes it
                // is capped at 20; after that it returns to 10.
                delaySeconds = delaySeconds < 40 ? delaySeconds : 40;
                return delaySeconds;
            } else if (sub < 30 * 60 * 1000) {
                delaySeconds = delaySeconds < 20 ? delaySeconds : 20;
                return delaySeconds;
            }
            delaySeconds = 10;
            return delaySeconds;
        }
    }

    public void reset() {
        lastConnectTime = System.currentTimeMillis();
        service.ˊ(1);
        attempts = 0;
    }

    public void tryReconnect(boolean immediately) {
        if (service.ˎ()) {
            if (immediately) {
                service.ˊ(1);
                service.ˊ(service.new u2cb());
                attempts++;
            } else if (!service.ˋ(1)) {
                int delay = nextDelay();
                LogUtils2.log("schedule reconnect in " + delay + "s");
                service.ˊ(service.new u2cb(), delay * 1000);
                attempts++;
            }
            return;
        }
        LogUtils2.warn("should not reconnect as no client or network.");
    }
}
