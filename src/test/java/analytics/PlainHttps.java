package analytics;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The local server speaks plain http on port 80 only. While on, https URLs are opened as plain http
 * to the same host (the code's URL stays as written); off, every https URL keeps the JDK's handler.
 * The URL handler factory can be set once a JVM, so the switch is a system property.
 */
final class PlainHttps {

	static void on() throws IOException {
		if (System.getProperty("stub.plainHttps") == null) {
			final URL builtin = new URL("https://localhost/");
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL u) throws IOException {
					return "on".equals(System.getProperty("stub.plainHttps"))
							? new URL("http", u.getHost(), u.getFile()).openConnection()
							: new URL(builtin, u.toExternalForm()).openConnection();
				}
			});
		}
		System.setProperty("stub.plainHttps", "on");
	}

	static void off() {
		System.setProperty("stub.plainHttps", "off");
	}
}
