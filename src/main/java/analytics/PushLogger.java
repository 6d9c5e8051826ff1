package analytics;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Writes the push client's log to a file on the external storage (MiPushLog/log1.txt in the
 * app's external files directory; the previous part is kept as log0.txt once the file passes
 * 1 MB). The lines are queued and written on the logger's own thread ({@link SdCardCheckTask}).
 */
public class PushLogger {
	private static final SimpleDateFormat DATE_FORMAT =
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aaa", Locale.US);
	private static final String LOG_DIR = "MiPushLog";
	private static final String LOG_FILE = "log1.txt";
	private static final String OLD_LOG_FILE = "log0.txt";
	private static final long MAX_LOG_SIZE = 1024 * 1024;

	private static final TaskExecutor processor = new TaskExecutor("push_logger");

	/** the lines not yet written, with their exceptions */
	static final List<Pair<String, Throwable>> pending =
			Collections.synchronizedList(new ArrayList<Pair<String, Throwable>>());

	String tag = "PushLogger";
	private final Context context;

	public PushLogger(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void log(String message) {
		log(message, null);
	}

	public void log(String message, Throwable t) {
		String time;
		synchronized (DATE_FORMAT) {
			time = DATE_FORMAT.format(new Date());
		}
		pending.add(new Pair<String, Throwable>(String.format("%1$s %2$s %3$s ", time, tag, message), t));
		processor.execute(new SdCardCheckTask(this));
	}

	/** Appends the pending lines to the log file. Runs on the logger's thread. */
	void flushToFile() throws IOException {
		File dir = new File(context.getExternalFilesDir(null), LOG_DIR);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.w(tag, "cannot create " + dir);
			return;
		}
		File file = new File(dir, LOG_FILE);
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
		try {
			while (!pending.isEmpty()) {
				Pair<String, Throwable> line = pending.remove(0);
				writer.write(line.first);
				if (line.second != null) {
					writer.write("\n");
					writer.write(Log.getStackTraceString(line.second));
				}
				writer.write("\n");
			}
			writer.flush();
		} finally {
			writer.close();
		}
		if (file.length() > MAX_LOG_SIZE) {
			File old = new File(dir, OLD_LOG_FILE);
			old.delete();
			file.renameTo(old);
		}
	}
}
