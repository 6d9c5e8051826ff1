/*
 * Resolves app storage locations. The app folder sits under external storage, is named after the
 * last segment of the package name, and is cached in a static field that can be overridden. The
 * cache folder prefers the context's external cache dir and falls back to a path under the
 * external storage root. Each subfolder getter builds its path from getCachePath and creates the
 * directory before returning it.
 */
package analytics;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class StoragePaths {
	/**
	 * Read once when the class loads, so later changes to the external storage root are not seen.
	 */
	private final static String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	private static String appFolderName = "/HJApp";

	/**
	 * Shared by all callers; once set by getAppDir or setAppDir, it is reused until setAppDir
	 * replaces it.
	 */
	private static String cachedAppDir = null;
	public static String getAppDir(Context ctx) {
		if (TextUtils.isEmpty(cachedAppDir)) {
			String pkgName = ctx.getPackageName();
			int lastDot = pkgName.lastIndexOf('.');
			// Takes the text after the last dot, so "com.example.reader" gives "reader"; a name
			// without dots is used whole.
			String lastName = lastDot >= 0 ? pkgName.substring(lastDot + 1) : pkgName;
			
			cachedAppDir =  externalStorageRoot + appFolderName + "/" + lastName;
		}
		
		return cachedAppDir;
	}
	
	public static void setAppDir(String path) {
		// A null or empty path is ignored and the current value is kept.
		if (!TextUtils.isEmpty(path)) {
			cachedAppDir = path;
		}
	}
	
	public static File getAppDirFile(Context context) {
		File f = new File(getAppDir(context));
		// The mkdirs result is ignored, so the File is returned whether or not it was created.
		f.mkdirs();
		return f;
	}
	
	/**
	 * Get app cache folder: the external cache dir, or /sdcard/Android/data/package/ as fallback.
	 */
	public static File getCacheDir(Context context) {
		final String cacheDirPath = "/Android/data/" + context.getPackageName();
		File cacheDir = null;
		// If external storage is unavailable, or getExternalCacheDir returns null, the fallback
		// path under the storage root is used.
		if (Platform.isExternalStorageAvailable()) {
			cacheDir = context.getExternalCacheDir();
		}
		
		if (null == cacheDir) {
			cacheDir = new File(externalStorageRoot + cacheDirPath);
		}
		
		cacheDir.mkdirs();

		// create .nomedia file to stop media browser scanning.
		File nomediaFile = new File(cacheDir.getAbsolutePath() + "/.nomedia");
		if (!nomediaFile.exists()) {
			try {
				// A failure here is printed and does not stop the method.
				nomediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Returns null when the folder is still not a directory after mkdirs.
		if (cacheDir.isDirectory()) {
			return cacheDir;
		}
		
		return null;
	} // getCacheDir


	public static String getCachePath(Context ctx) {
		File f = getCacheDir(ctx);
		
		// A null cache dir becomes an empty string, so subfolder paths start at the separator, for
		// example "/image".
		return null == f ? "" : f.getAbsolutePath();
	}
	
	/**
	 * image files cache dir
	 */
	public static String getImagePath(Context context) {
		// getImageDir creates the folder before its path is returned.
		return getImageDir(context).getAbsolutePath();
	}
	
	public static File getImageDir(Context context) {
		File f = new File(getCachePath(context) + File.separator + "image");
		// A plain file at this path is deleted so the folder can be created in its place.
		if (!f.isDirectory()) {
			if (f.exists())
				f.delete();
			f.mkdirs();
		} else {
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		
		return f;
	}
	
	
	/**
	 * object files cache dir
	 */
	public static String getObjectPath(Context context) {
		return getObjectDir(context).getAbsolutePath();
	}
	
	public static File getObjectDir(Context context) {
		// Same steps as getImageDir, using the "object" subfolder.
		File f = new File(getCachePath(context) + File.separator + "object");
		if (!f.isDirectory()) {
			if (f.exists())
				f.delete();
			f.mkdirs();
		} else {
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		
		return f;
	}
	
	/**
	 * data files cache dir
	 */
	public static String getDataPath(Context context) {
		return getDataDir(context).getAbsolutePath();
	}
	
	public static File getDataDir(Context context) {
		// Same steps as getImageDir, using the "data" subfolder.
		File f = new File(getCachePath(context) + File.separator + "data");
		if (!f.isDirectory()) {
			if (f.exists())
				f.delete();
			f.mkdirs();
		} else {
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		
		return f;
	}
	
	public static String getAudioPath(Context context) {
		return getAudioDir(context).getAbsolutePath();
	}
	
	public static File getAudioDir(Context context) {
		// Same steps as getImageDir, using the "audio" subfolder.
		File f = new File(getCachePath(context) + File.separator + "audio");
		if (!f.isDirectory()) {
			if (f.exists())
				f.delete();
			f.mkdirs();
		} else {
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		
		return f;
	}
	
	public static String getVideoPath(Context context) {
		return getVideoDir(context).getAbsolutePath();
	}
	
	public static File getVideoDir(Context context) {
		// Same steps as getImageDir, using the "video" subfolder.
		File f = new File(getCachePath(context) + File.separator + "video");
		if (!f.isDirectory()) {
			if (f.exists())
				f.delete();
			f.mkdirs();
		} else {
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		
		return f;
	}
	
}
