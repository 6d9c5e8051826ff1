/*
 * Listens for TLS handshake completion for a SecureConnection. The callback is empty, so handshake
 * events are ignored and owner is only stored.
 */
package analytics;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

class HandshakeListener implements HandshakeCompletedListener
{
  final SecureConnection owner;

  HandshakeListener(SecureConnection connection)
  {
    this.owner = connection;
  }

  @Override
  public void handshakeCompleted(HandshakeCompletedEvent event)
  {
  }
}
