package analytics;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The Xiaomi push connection: a TCP (optionally TLS) stream of XML packets,
 * &lt;stream:stream xmlns="xm:chat"&gt; ... &lt;/stream:stream&gt;. A reader thread parses the packets
 * (PacketDispatcher's parser for their namespace) and hands them to the listeners whose filter accepts them.
 */
public class PushSocket {

	public static final String NAMESPACE = "xm:chat";
	private static final int CONNECT_TIMEOUT_MS = 20000;

	private final String host;
	private final int port;
	private final boolean tls;
	private final List<MessageListener> listeners = new ArrayList<MessageListener>();
	private final List<MessageFilter> filters = new ArrayList<MessageFilter>();
	private Socket socket;
	private Writer writer;
	private Thread reader;
	private volatile boolean connected;

	public PushSocket(String host, int port, boolean tls) {
		this.host = host;
		this.port = port;
		this.tls = tls;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public boolean isConnected() {
		return connected;
	}

	public synchronized void addListener(MessageListener listener, MessageFilter filter) {
		listeners.add(listener);
		filters.add(filter);
	}

	public void connect() throws PushException2 {
		try {
			Socket plain = new Socket();
			plain.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
			socket = tls ? new SecureConnection(plain, host, port).handshake() : plain;
			writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			write("<stream:stream xmlns=\"" + NAMESPACE + "\" xmlns:stream=\"xm\" to=\"" + XmlEscaper.escape(host)
					+ "\" version=\"105\">");
			connected = true;
			write(new Packet(Packet.PacketType.available).toXml());
		} catch (IOException e) {
			close();
			throw new PushException2("connect to " + host + ":" + port + " failed", e);
		}
		reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read();
			}
		}, "XMPush-reader");
		reader.start();
	}

	public void send(PushMessage3 packet) throws PushException2 {
		writeOrFail(packet.toXml());
	}

	public void sendBatch(PacketBatch[] batches) throws PushException2 {
		StringBuilder xml = new StringBuilder();
		for (PacketBatch batch : batches) {
			xml.append(batch.toXml());
		}
		writeOrFail(xml.toString());
	}

	/** Sends the presence (unless the connection is already broken) and closes the stream. */
	public void disconnect(Packet presence, int reason, Exception cause) {
		LogUtils2.log("disconnect " + host + " reason " + reason + (cause == null ? "" : " " + cause));
		if (connected && presence != null) {
			try {
				write(presence.toXml());
				write("</stream:stream>");
			} catch (IOException e) {
				LogUtils2.log(e);
			}
		}
		close();
	}

	private void writeOrFail(String xml) throws PushException2 {
		if (!connected) {
			throw new PushException2("the push connection is closed");
		}
		try {
			write(xml);
		} catch (IOException e) {
			throw new PushException2(e);
		}
	}

	private synchronized void write(String xml) throws IOException {
		writer.write(xml);
		writer.flush();
	}

	private void read() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			int event = parser.getEventType();
			while (connected && event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && parser.getDepth() > 1) {
					XmlElementSource source = PacketDispatcher.getInstance().get(parser.getName(), parser.getNamespace());
					XmlElement element = source != null ? source.seekAndParse(parser)
							: XmlMessageParser.parseElement(parser);
					if (element != null && "message".equals(element.getName())) {
						dispatch(PushMessage3.fromElement(element));
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			if (connected) {
				LogUtils2.log(e);
			}
		} finally {
			close();
		}
	}

	private void dispatch(PushMessage3 message) {
		List<MessageListener> listenersCopy;
		List<MessageFilter> filtersCopy;
		synchronized (this) {
			listenersCopy = new ArrayList<MessageListener>(listeners);
			filtersCopy = new ArrayList<MessageFilter>(filters);
		}
		for (int i = 0; i < listenersCopy.size(); i++) {
			MessageFilter filter = filtersCopy.get(i);
			if (filter == null || filter.accept(message)) {
				listenersCopy.get(i).onReceive(message);
			}
		}
	}

	private void close() {
		connected = false;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
