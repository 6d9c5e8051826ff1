/*
 * ByteArrayOutputStream that exposes its internal buffer.
 */
package analytics;

import java.io.ByteArrayOutputStream;

public class ExposedByteArrayStream extends ByteArrayOutputStream {

	public ExposedByteArrayStream() {
		super();
	}

	public ExposedByteArrayStream(int size) {
		super(size);
	}
	
	/**
	 * Returns the live array, which can be longer than size(); only the first size() bytes hold
	 * data.
	 */
	public byte[] getBuffer() {
		return super.buf;
	}

}
