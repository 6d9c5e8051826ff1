/*
 * Parses cache records stored as a 13-digit timestamp, a dash and the value, and updates a
 * record's timestamp or validity according to an operation code.
 */
package analytics;

import java.io.UnsupportedEncodingException;

public class TimestampedRecordSerializer implements RecordSerializer {

	@Override
	public CacheRecord parse(byte[] buffer, int offset, int length) {
		try {
			String str = new String(buffer, offset, length, "UTF-8");
			// For 0000000001234-abc the dash is at index 13, so the timestamp becomes 1234 and the
			// value abc; any other character there gives null.
			if (str.charAt(13) != '-') {
				return null;
			}

			TimestampedRecord record = new TimestampedRecord();
			try {
				long timestamp = Long.parseLong(str.substring(0, 13));
				record.setTimestamp(timestamp);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
			record.setValue(new String(str.substring(14)));
			return record;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public CacheRecord update(String value, CacheRecord oldRecord, int op,
			long lastAccessTime) {
		TimestampedRecord record = (TimestampedRecord) oldRecord;
		// Codes 1 and 2 refresh the timestamp, 3 invalidates, 4 builds a new record, and any other
		// code returns the old record unchanged.
		switch (op) {
		case 1:
			record.setTimestamp(lastAccessTime);
			break;
		case 2:
			record.setTimestamp(lastAccessTime);
			break;

		case 3:
			record.invalidate();
			break;

		case 4:
			record = new TimestampedRecord();
			record.setValue(value);
			record.setTimestamp(lastAccessTime);
			break;

		}

		return record;
	}

	@Override
	public int getHeaderLength() {
		// total size for %013d-
		return 14;
	}
}
