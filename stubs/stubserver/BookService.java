// Stand-in for the book vendor's download server (book.vendor.example): each book folder under stubs/data/books/ is served as /cet4/<book name>.zip.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * GET /cet4/&lt;name&gt;.zip: the folder books/&lt;name&gt; zipped per request (entries &lt;name&gt;/..., sorted, fixed
 * times, so every request gives the same bytes); 200 with Content-Length, 206 for "Range: bytes=n-", 416 past
 * the end, 404 for an unknown book.
 * Control paths for the tests:
 * /__stub/drop?book=&lt;name&gt;&amp;after=&lt;n&gt;[&amp;hold=1]: the next download of that book sends n bytes and drops
 * the connection (with hold=1 it first waits for /__stub/release?book=&lt;name&gt;);
 * /__stub/log?book=&lt;name&gt;: the downloads of that book since the last call, one a line: "&lt;status&gt; &lt;Range or -&gt;".
 */
public class BookService implements LocalServer.Service {

	private static final File BOOKS = new File(LocalServer.DATA, "books");
	private static final Pattern ZIP = Pattern.compile("/cet4/([A-Za-z0-9_]+)\\.zip");
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
	private static final long TIME = 1388534400000L;

	private final Map<String, int[]> drops = new HashMap<String, int[]>();
	private final Map<String, CountDownLatch> holds = new HashMap<String, CountDownLatch>();
	private final Map<String, List<String>> logs = new HashMap<String, List<String>>();

	public String[] hosts() {
		return new String[] { "book.vendor.example" };
	}

	public synchronized void handle(LocalServer.Request request, LocalServer.Response response) throws IOException {
		String book = request.param("book");
		if ("/__stub/drop".equals(request.path)) {
			drops.put(book, new int[] { Integer.parseInt(request.param("after")), "1".equals(request.param("hold")) ? 1 : 0 });
			response.text(200, "ok");
			return;
		}
		if ("/__stub/release".equals(request.path)) {
			CountDownLatch hold = holds.remove(book);
			if (hold != null) {
				hold.countDown();
			}
			response.text(200, hold == null ? "none" : "ok");
			return;
		}
		if ("/__stub/log".equals(request.path)) {
			List<String> log = logs.remove(book);
			response.text(200, log == null ? "" : String.join("\n", log));
			return;
		}
		Matcher m = ZIP.matcher(request.path);
		File folder = m.matches() ? new File(BOOKS, m.group(1)) : null;
		if (!"GET".equals(request.method) || folder == null || !folder.isDirectory()) {
			response.notFound();
			return;
		}
		String name = m.group(1);
		byte[] zip = zip(folder, name);
		String range = request.header("Range");
		Matcher r = range == null ? null : RANGE.matcher(range);
		if (r != null && r.matches()) {
			int from = Integer.parseInt(r.group(1));
			if (from >= zip.length) {
				response.headers.put("Content-Range", "bytes */" + zip.length);
				response.text(416, "range not satisfiable");
			} else {
				response.headers.put("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
				response.send(206, "application/zip", Arrays.copyOfRange(zip, from, zip.length));
			}
		} else {
			response.send(200, "application/zip", zip);
		}
		response.headers.put("Accept-Ranges", "bytes");
		logs.computeIfAbsent(name, k -> new ArrayList<String>()).add(response.status + " " + (range == null ? "-" : range));
		int[] drop = drops.remove(name);
		if (drop != null) {
			final CountDownLatch hold = drop[1] == 1 ? new CountDownLatch(1) : null;
			if (hold != null) {
				holds.put(name, hold);
			}
			response.drop(drop[0], () -> {
				try {
					if (hold != null) {
						hold.await(30, TimeUnit.SECONDS);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			});
		}
	}

	/** The folder as a zip whose entries are name/...: directories and files, sorted. */
	static byte[] zip(File folder, String name) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		add(zip, folder, name + "/");
		zip.close();
		return bytes.toByteArray();
	}

	private static void add(ZipOutputStream zip, File dir, String path) throws IOException {
		ZipEntry entry = new ZipEntry(path);
		entry.setTime(TIME);
		zip.putNextEntry(entry);
		zip.closeEntry();
		String[] names = dir.list();
		Arrays.sort(names);
		for (String child : names) {
			File file = new File(dir, child);
			if (file.isDirectory()) {
				add(zip, file, path + child + "/");
			} else {
				entry = new ZipEntry(path + child);
				entry.setTime(TIME);
				zip.putNextEntry(entry);
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
	}
}
