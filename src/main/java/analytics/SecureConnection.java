package analytics;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS over an open socket of the push connection; the handshake is watched by HandshakeListener.
 */
public class SecureConnection {

	private final SSLSocket socket;
	private volatile boolean handshakeDone;

	public SecureConnection(Socket plain, String host, int port) throws IOException {
		socket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(plain, host, port, true);
		socket.addHandshakeCompletedListener(new HandshakeListener(this));
	}

	/** Runs the TLS handshake. */
	public SSLSocket handshake() throws IOException {
		socket.startHandshake();
		handshakeDone = true;
		return socket;
	}

	public boolean isHandshakeDone() {
		return handshakeDone;
	}

	public SSLSocket getSocket() {
		return socket;
	}
}
