package analytics;

/**
 * A value stored in a cache, with the state the cache keeps about it.
 */
public abstract class CacheRecord {
	private String value;
	private boolean valid = true;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** Marks the record as removed. */
	public void invalidate() {
		valid = false;
	}

	public boolean isValid() {
		return valid;
	}

	/** The bytes stored for the record: the header, then the value. */
	public abstract byte[] toBytes();
}
