package analytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Stream helpers of the JPush code.
 */
public final class StreamUtils {

	/** Reads all lines of the stream (UTF-8) and closes it. */
	public static ArrayList<String> readLines(InputStream in) {
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			Logger2.logWarning();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				} else {
					in.close();
				}
			} catch (IOException ignored) {
			}
		}
		return lines;
	}
}
