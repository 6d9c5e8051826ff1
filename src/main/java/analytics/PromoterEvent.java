package analytics;

/**
 * A tap on an e-wall promoter, for the pingback counters: key "promoter", value the promoter's id.
 */
public class PromoterEvent {
	public static final String KEY_PROMOTER = "promoter";

	public final String key;
	public final String value;

	public PromoterEvent(String promoterId) {
		this(KEY_PROMOTER, promoterId);
	}

	public PromoterEvent(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
