package analytics;

/**
 * A host whose latency the network statistics measure (host name and port).
 */
public class HostItem {

	public final String host;
	public final int port;

	public HostItem(String host, int port) {
		this.host = host;
		this.port = port;
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
