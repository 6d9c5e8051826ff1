/*
 * Wraps a stream and keeps a running total, in bytesRead, of the bytes returned by the two array
 * read methods. The inherited single-byte read() and skip() do not add to the total.
 */
package analytics;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream
{
  int bytesRead = 0;
  
  protected CountingInputStream(InputStream stream)
  {
    super(stream);
  }
  
  @Override
  public int read(byte[] buffer)
    throws IOException
  {
    // Reads from the wrapped stream directly because FilterInputStream.read(byte[]) would route
    // through the three-argument read below, which would count the same bytes twice.
    int n = this.in.read(buffer);
    // -1 marks the end of the stream and is not a byte count
    if (n > 0)
      this.bytesRead += n;
    return n;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException
  {
    int n = super.read(buffer, offset, length);
    if (n > 0)
      this.bytesRead += n;
    return n;
  }
}
