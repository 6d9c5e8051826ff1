package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts ("host:port") the Xiaomi push service may connect to, and the pool status; listeners
 * hear when the hosts are replaced.
 */
public final class ConnectionPool {

	public interface Listener {
		void onReady();
	}

	private static final ConnectionPool INSTANCE = new ConnectionPool();

	private final List<String> hosts = new ArrayList<String>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private String status = "0";

	public static ConnectionPool getInstance() {
		return INSTANCE;
	}

	public synchronized void addListener(Listener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	public void setHosts(List<String> newHosts) {
		List<Listener> copy;
		synchronized (this) {
			hosts.clear();
			if (newHosts != null) {
				hosts.addAll(newHosts);
			}
			copy = new ArrayList<Listener>(listeners);
		}
		for (Listener listener : copy) {
			listener.onReady();
		}
	}

	public synchronized List<String> getHosts() {
		return new ArrayList<String>(hosts);
	}

	public synchronized int size() {
		return hosts.size();
	}

	public synchronized String getStatus() {
		return status;
	}

	public synchronized void setStatus(String status) {
		this.status = status;
	}
}
