package analytics;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the JPush code.
 */
public final class FileUtils {

	/** The file name of a URL: its last path segment without query or fragment. */
	public static String toFileName(String url) {
		if (url == null) {
			return "";
		}
		String name = url;
		int cut = name.indexOf('?');
		if (cut >= 0) {
			name = name.substring(0, cut);
		}
		cut = name.indexOf('#');
		if (cut >= 0) {
			name = name.substring(0, cut);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/** Writes the bytes to the path (creating its directory); false on failure. */
	public static boolean writeBytes(String path, byte[] data, Context context) {
		if (path == null || data == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			Logger2.logError();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
