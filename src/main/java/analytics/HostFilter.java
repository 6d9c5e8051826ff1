package analytics;

/**
 * Chooses the hosts StatConfig hands to the network statistics.
 */
public interface HostFilter {

	boolean accept(String host);
}
