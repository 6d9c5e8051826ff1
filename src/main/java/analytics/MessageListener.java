package analytics;

/**
 * Gets the packets a PushSocket receives (those its MessageFilter accepts).
 */
public interface MessageListener {

	void onReceive(PushMessage3 message);
}
