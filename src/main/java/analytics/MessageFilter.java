package analytics;

/**
 * Chooses the packets a MessageListener of a PushSocket gets.
 */
public interface MessageFilter {

	boolean accept(PushMessage3 message);
}
