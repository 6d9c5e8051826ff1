package analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The apps (clients) bound over the Xiaomi push connection, by channel id, and their bind state.
 */
public final class ClientManager {

	public enum ConnectionState {
		unbind,
		binding,
		binded
	}

	public static class ClientInfo {

		public interface ConnectionListener {
			void onStateChanged(ConnectionState prevState, ConnectionState curState, int error);
		}

		public final String packageName;
		public final String channelId;
		public String userId;
		public String token;
		private ConnectionState state = ConnectionState.unbind;
		private final List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();

		public ClientInfo(String packageName, String channelId) {
			this.packageName = packageName;
			this.channelId = channelId;
		}

		public synchronized ConnectionState getState() {
			return state;
		}

		public synchronized void addListener(ConnectionListener listener) {
			listeners.add(listener);
		}

		public void setState(ConnectionState newState, int error) {
			ConnectionState prev;
			List<ConnectionListener> copy;
			synchronized (this) {
				prev = state;
				state = newState;
				copy = new ArrayList<ConnectionListener>(listeners);
			}
			if (prev != newState) {
				for (ConnectionListener listener : copy) {
					listener.onStateChanged(prev, newState, error);
				}
			}
		}
	}

	private static final ClientManager INSTANCE = new ClientManager();

	private final Map<String, ClientInfo> clients = new LinkedHashMap<String, ClientInfo>();

	public static ClientManager getInstance() {
		return INSTANCE;
	}

	public synchronized void add(ClientInfo client) {
		clients.put(client.channelId, client);
	}

	public synchronized ClientInfo get(String channelId) {
		return clients.get(channelId);
	}

	public synchronized void remove(String channelId) {
		clients.remove(channelId);
	}

	public synchronized int size() {
		return clients.size();
	}

	public synchronized List<ClientInfo> getClients() {
		return new ArrayList<ClientInfo>(clients.values());
	}

	/** Sets every client's state (the connection opened or closed). */
	public void setAllStates(ConnectionState state, int error) {
		for (ClientInfo client : getClients()) {
			client.setState(state, error);
		}
	}
}
