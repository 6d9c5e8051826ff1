package analytics;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * A cache record with the time it was last used, stored as "%013d-" (the time in milliseconds,
 * 13 digits, and a dash) followed by the value in UTF-8 ({@link TimestampedRecordSerializer}).
 */
public class TimestampedRecord extends CacheRecord {
	private long timestamp;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public byte[] toBytes() {
		String value = getValue();
		try {
			return (String.format(Locale.ROOT, "%013d-", timestamp) + (value == null ? "" : value)).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return timestamp + "-" + getValue() + (isValid() ? "" : " (removed)");
	}
}
