package analytics;

/**
 * Failure of the Xiaomi push connection (sending a packet, connecting).
 */
public class PushException2 extends Exception {

	private static final long serialVersionUID = 5418720376154812093L;

	public PushException2(String message) {
		super(message);
	}

	public PushException2(String message, Throwable cause) {
		super(message, cause);
	}

	public PushException2(Throwable cause) {
		super(cause);
	}
}
