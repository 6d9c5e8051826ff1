package analytics;

/**
 * Network state of the JPush connection as last seen by PushReceiver (CONNECTIVITY_CHANGE).
 */
public final class ConnectionState {

	public static volatile boolean connected = false;
}
