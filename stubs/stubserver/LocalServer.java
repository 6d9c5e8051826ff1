// Local stand-in server for the hosts the app calls (not part of the app): one HTTP server that
// answers every host the code names, each host served by a Service that computes its answers from
// what it is sent and what it holds. The code's URLs stay as written; the JVM that runs the app is
// given a hosts file (-Djdk.net.hosts.file) that points those host names at this server's address.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LocalServer {

	/** One service a host (or several hosts). */
	public interface Service {
		String[] hosts();

		void handle(Request request, Response response) throws IOException;
	}

	/** Folder of the data files the services hold (books, ad lists...): stubs/data. */
	public static final File DATA = new File(System.getProperty("stub.data", "stubs/data"));

	/** The services, one a server the app talks to: every public class of this package named *Service. */
	static List<Service> services() throws Exception {
		List<Service> services = new ArrayList<Service>();
		services.add(new ControlService());
		File dir = new File(new File(LocalServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "stubserver");
		String[] names = dir.list();
		Arrays.sort(names);
		for (String name : names) {
			if (name.endsWith("Service.class") && name.indexOf('$') < 0) {
				Class<?> type = Class.forName("stubserver." + name.substring(0, name.length() - 6));
				if (Service.class.isAssignableFrom(type) && !type.isInterface()) {
					services.add((Service) type.getDeclaredConstructor().newInstance());
				}
			}
		}
		return services;
	}

	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final String query;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> headers = new LinkedHashMap<String, String>();
		public final byte[] body;

		Request(HttpExchange exchange) throws IOException {
			method = exchange.getRequestMethod();
			String h = exchange.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
			path = exchange.getRequestURI().getRawPath();
			query = exchange.getRequestURI().getRawQuery();
			for (String name : exchange.getRequestHeaders().keySet()) {
				headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
			}
			body = readAll(exchange.getRequestBody());
			parse(query, params);
			String type = header("content-type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(body, StandardCharsets.UTF_8), params);
			}
		}

		public String header(String name) {
			return headers.get(name.toLowerCase());
		}

		public String param(String name) {
			return params.get(name);
		}

		public String text() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	public static final class Response {
		int status = 200;
		String type = "text/plain; charset=utf-8";
		byte[] body = new byte[0];
		/** Extra response headers (Content-Range...). */
		public final Map<String, String> headers = new LinkedHashMap<String, String>();
		int dropAfter = -1;
		Runnable beforeDrop;

		/** Sends only the first {@code after} bytes of the body, runs {@code beforeDrop} (it may wait), then drops the connection. */
		public void drop(int after, Runnable beforeDrop) {
			this.dropAfter = after;
			this.beforeDrop = beforeDrop;
		}

		public void send(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public void text(int status, String text) {
			send(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public void json(String json) {
			send(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		}

		public void notFound() {
			text(404, "not found");
		}
	}

	/** Answers the tests' questions about what the services hold (host stub.control). */
	static final class ControlService implements Service {
		public String[] hosts() {
			return new String[] { "stub.control" };
		}

		public void handle(Request request, Response response) {
			if ("/ping".equals(request.path)) {
				response.text(200, "pong");
			} else {
				response.notFound();
			}
		}
	}

	static void parse(String encoded, Map<String, String> into) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(key), decode(value));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** args: address to bind, hosts file to write, [pid whose end stops the server] */
	public static void main(String[] args) throws Exception {
		String address = args[0];
		final Map<String, Service> byHost = new LinkedHashMap<String, Service>();
		for (Service service : services()) {
			for (String host : service.hosts()) {
				byHost.put(host, service);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 50);
		server.createContext("/", exchange -> {
			Response response = new Response();
			try {
				Request request = new Request(exchange);
				Service service = byHost.get(request.host);
				if (service == null) {
					response.notFound();
				} else {
					service.handle(request, response);
				}
				System.out.println(request.method + " " + request.host + request.path + " -> " + response.status);
			} catch (Exception e) {
				e.printStackTrace();
				response.text(500, String.valueOf(e));
			}
			exchange.getResponseHeaders().set("Content-Type", response.type);
			for (Map.Entry<String, String> header : response.headers.entrySet()) {
				exchange.getResponseHeaders().set(header.getKey(), header.getValue());
			}
			exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
			OutputStream out = exchange.getResponseBody();
			if (response.dropAfter >= 0 && response.dropAfter < response.body.length) {
				out.write(response.body, 0, response.dropAfter);
				out.flush();
				if (response.beforeDrop != null) {
					response.beforeDrop.run();
				}
			} else {
				out.write(response.body);
			}
			out.close(); // after a drop: fewer bytes than announced, the connection is closed
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		File hostsFile = new File(args[1]);
		File tmp = new File(hostsFile.getPath() + ".tmp");
		PrintWriter writer = new PrintWriter(tmp, "UTF-8");
		writer.println("127.0.0.1 localhost");
		for (String host : byHost.keySet()) {
			writer.println(address + " " + host);
		}
		writer.close();
		tmp.renameTo(hostsFile);
		System.out.println("stub server on " + address + ":80 for " + byHost.keySet());
		if (args.length > 2) {
			ProcessHandle.of(Long.parseLong(args[2])).ifPresent(parent -> parent.onExit().thenRun(() -> System.exit(0)));
		}
	}
}
