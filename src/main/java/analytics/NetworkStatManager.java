package analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

/**
 * Network statistics of the push hosts: each refresh (RefreshTask) asks the sources for hosts and
 * measures the connect time of a share (the source's ratio) of them into their HostStats; the stats
 * are kept in a JSON file when one is set (setStoreFile) and read back on first use (ensureLoaded).
 */
public final class NetworkStatManager {

	public interface StatSource {
		List<HostItem> getHosts();

		double getRatio();
	}

	private static final NetworkStatManager INSTANCE = new NetworkStatManager();
	private static final int PING_TIMEOUT_MS = 5000;

	final List<StatSource> sources = new ArrayList<StatSource>();
	volatile boolean refreshing;

	private final Map<String, HostStats> stats = new LinkedHashMap<String, HostStats>();
	private final Random random = new Random();
	private Timer timer;
	private File storeFile;
	private boolean loaded;

	private NetworkStatManager() {
		sources.add(new DefaultHostSource());
	}

	public static NetworkStatManager getInstance() {
		return INSTANCE;
	}

	public synchronized void addSource(StatSource source) {
		sources.add(source);
	}

	public synchronized void setStoreFile(File file) {
		this.storeFile = file;
		this.loaded = false;
	}

	/** Starts a refresh in the background (unless one runs). */
	public synchronized void refresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		if (timer == null) {
			timer = new Timer("NetworkStat", true);
		}
		timer.schedule(new RefreshTask(this), 0L);
	}

	public synchronized HostStats getStats(String host) {
		ensureLoaded();
		return stats.get(host);
	}

	/** The hosts by weight, best first. */
	public synchronized List<HostStats> getSortedStats() {
		ensureLoaded();
		List<HostStats> sorted = new ArrayList<HostStats>(stats.values());
		java.util.Collections.sort(sorted);
		return sorted;
	}

	/** Reads the stored stats once. */
	public synchronized void ensureLoaded() {
		if (loaded) {
			return;
		}
		loaded = true;
		if (storeFile == null || !storeFile.exists()) {
			return;
		}
		try {
			FileInputStream in = new FileInputStream(storeFile);
			byte[] data;
			try {
				data = new byte[(int) storeFile.length()];
				int off = 0;
				int n;
				while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
					off += n;
				}
			} finally {
				in.close();
			}
			JSONArray array = new JSONArray(new String(data, "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				HostStats host = new HostStats().fromJson(array.getJSONObject(i));
				stats.put(host.host, host);
			}
		} catch (IOException e) {
			LogUtils2.log(e);
		} catch (JSONException e) {
			LogUtils2.log(e);
		}
	}

	private synchronized void save() {
		if (storeFile == null) {
			return;
		}
		try {
			JSONArray array = new JSONArray();
			for (HostStats host : stats.values()) {
				array.put(host.toJson());
			}
			FileOutputStream out = new FileOutputStream(storeFile);
			try {
				out.write(array.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogUtils2.log(e);
		} catch (JSONException e) {
			LogUtils2.log(e);
		}
	}

	private synchronized HostStats statsFor(String host) {
		ensureLoaded();
		HostStats host0 = stats.get(host);
		if (host0 == null) {
			host0 = new HostStats(host);
			stats.put(host, host0);
		}
		return host0;
	}

	/** Measures a share (ratio) of the hosts and records the results. */
	static void updateHosts(NetworkStatManager manager, List<HostItem> hosts, double ratio) throws ClientException {
		for (HostItem item : hosts) {
			if (item == null || item.host == null || item.host.length() == 0) {
				throw new ClientException("empty host in the host list");
			}
		}
		for (HostItem item : hosts) {
			HostStats host = manager.statsFor(item.host);
			if (manager.random.nextDouble() < ratio) {
				host.addRecord(new PingRecord(ping(item), System.currentTimeMillis()));
			}
		}
		manager.save();
	}

	/** Connect time in ms, -1 when the host cannot be reached. */
	private static int ping(HostItem item) {
		long start = System.currentTimeMillis();
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(item.host, item.port), PING_TIMEOUT_MS);
			return (int) Math.max(1L, System.currentTimeMillis() - start);
		} catch (IOException e) {
			return -1;
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
