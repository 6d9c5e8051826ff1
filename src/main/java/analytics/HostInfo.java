package analytics;

/**
 * The configuration of one host of the statistics: the share (0..1) of refreshes that measure it.
 */
public class HostInfo {

	private final String host;
	private final double ratio;

	public HostInfo(String host, double ratio) {
		this.host = host;
		this.ratio = ratio;
	}

	public String getHost() {
		return host;
	}

	public double getRatio() {
		return ratio;
	}
}
