package analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of the network statistics: JSON {"hosts":[{"host","port","ratio"}...]} (set by
 * setConfig); the hosts pass through the HostFilter (all by default).
 */
public final class StatConfig {

	public static final StatConfig instance = new StatConfig();

	private HostFilter filter = new AllowAllFilter(this);
	private String config = "{\"hosts\":[]}";

	public synchronized void setConfig(String json) {
		this.config = json;
	}

	public synchronized void setFilter(HostFilter filter) {
		this.filter = filter;
	}

	public synchronized List<HostItem> getHostItems() throws JSONException {
		JSONArray hosts = new JSONObject(config).getJSONArray("hosts");
		List<HostItem> items = new ArrayList<HostItem>();
		for (int i = 0; i < hosts.length(); i++) {
			JSONObject host = hosts.getJSONObject(i);
			String name = host.getString("host");
			if (filter.accept(name)) {
				items.add(new HostItem(name, host.optInt("port", 80)));
			}
		}
		return items;
	}

	public synchronized HostInfo getHostInfo(String host) {
		try {
			JSONArray hosts = new JSONObject(config).getJSONArray("hosts");
			for (int i = 0; i < hosts.length(); i++) {
				JSONObject item = hosts.getJSONObject(i);
				if (host.equals(item.optString("host"))) {
					return new HostInfo(host, item.optDouble("ratio", 0.1));
				}
			}
		} catch (JSONException e) {
			LogUtils2.log(e);
		}
		return null;
	}
}
