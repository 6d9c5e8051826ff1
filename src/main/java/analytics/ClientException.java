package analytics;

/**
 * A bad host list given to the network statistics (NetworkStatManager.updateHosts).
 */
public class ClientException extends Exception {

	private static final long serialVersionUID = -3958304472730175221L;

	public ClientException(String message) {
		super(message);
	}
}
