package analytics;

/**
 * Receives a script (a call back into the page) that the JS bridge wants run in the bulbs web page.
 */
public interface BulbsMessageListener {
	void onMessage(String message);
}
