package analytics;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves downloaded ad pictures to the sd card, and tells whether the sd card can be used.
 */
public class BitmapSaver {

	private BitmapSaver() {
	}

	public static boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasSdcard() {
		return isSdcardMounted();
	}

	public static boolean isSdCardAvailable() {
		return isSdcardMounted() && Environment.getExternalStorageDirectory().canWrite();
	}

	/**
	 * Writes the bitmap to the file (PNG when the name ends in .png, else JPEG).
	 *
	 * @return true when the file was written
	 */
	public static boolean save(File file, Bitmap bitmap) {
		return saveBitmap(file, bitmap) != null;
	}

	/**
	 * Writes the bitmap to the file (PNG when the name ends in .png, else JPEG).
	 *
	 * @return the file, or null when it could not be written
	 */
	public static File saveBitmap(File file, Bitmap bitmap) {
		if (file == null || bitmap == null) {
			return null;
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		File tmp = new File(file.getPath() + ".tmp");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
					? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			if (!bitmap.compress(format, 100, out)) {
				tmp.delete();
				return null;
			}
			out.flush();
			out.close();
			out = null;
			if (file.exists()) {
				file.delete();
			}
			return tmp.renameTo(file) ? file : null;
		} catch (IOException e) {
			e.printStackTrace();
			tmp.delete();
			return null;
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
