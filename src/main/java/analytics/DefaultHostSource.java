/*
 * Stat source backed by the shared StatConfig. Hosts come from its host items, and null is
 * returned when they fail to parse as JSON, which RefreshTask skips.
 */
package analytics;

import java.util.List;

import org.json.JSONException;

final class DefaultHostSource implements NetworkStatManager.StatSource {
    @Override
    public List<HostItem> getHosts() {
        try {
            return StatConfig.instance.getHostItems();
        }catch (JSONException ex){
            return null;
        }
    }

    @Override
    public double getRatio() {
        HostInfo hostInfo = StatConfig.instance.getHostInfo("f3.mi-stat.gslb.mi-idc.com");
        // If no info exists for this host, the ratio falls back to 0.1.
        return hostInfo != null ? hostInfo.getRatio() : 0.1;
    }
}
