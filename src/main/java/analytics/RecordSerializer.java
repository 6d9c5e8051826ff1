package analytics;

/**
 * Reads cache records from their stored bytes and updates them on each cache operation.
 */
public interface RecordSerializer {
	/** the record was read */
	int OP_READ = 1;
	/** the record was written again with the same value */
	int OP_TOUCH = 2;
	/** the record was removed */
	int OP_REMOVE = 3;
	/** a new value was written */
	int OP_WRITE = 4;

	/** The record stored in buffer[offset, offset + length), or null if it is not one. */
	CacheRecord parse(byte[] buffer, int offset, int length);

	/** The record after operation op (OP_*) at lastAccessTime; value is the new value for OP_WRITE. */
	CacheRecord update(String value, CacheRecord oldRecord, int op, long lastAccessTime);

	/** The length of the header stored before the value. */
	int getHeaderLength();
}
