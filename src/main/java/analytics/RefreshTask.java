/*
 * Timer task that walks every stat source of the manager, fetches its hosts and ratio, and passes
 * each non-empty host list to NetworkStatManager.updateHosts. A ClientException is printed and the
 * loop moves on to the next source.
 */
package analytics;

import java.util.List;
import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final NetworkStatManager manager;

    RefreshTask(NetworkStatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (NetworkStatManager.StatSource source : manager.sources) {
            List<HostItem> hosts = source.getHosts();
            double ratio = source.getRatio();
            if (hosts == null) {
                continue;
            }
            try {
                if (hosts.size() > 0) {
                    NetworkStatManager.updateHosts(manager, hosts, ratio);
                }
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        // refreshing is cleared only after every source has been processed.
        manager.refreshing = false;
    }
}
