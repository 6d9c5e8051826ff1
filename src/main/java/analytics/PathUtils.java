package analytics;

import android.content.Context;

import java.io.File;

/**
 * Where JPush keeps the files of a message (pictures, rich-push resources): files/msg/&lt;messageId&gt;/.
 */
public final class PathUtils {

	private static final String MESSAGE_DIR = "msg";

	public static void init(Context context) {
		File dir = new File(context.getFilesDir(), MESSAGE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** The message's directory, ending with a separator. */
	public static String getMessageDir(Context context, String messageId) {
		File dir = new File(new File(context.getFilesDir(), MESSAGE_DIR), messageId);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/** The file: URL prefix of the message's resources. */
	public static String getMessageUrlPrefix(Context context, String messageId) {
		return "file://" + getMessageDir(context, messageId);
	}
}
