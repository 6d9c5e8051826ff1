/*
 * Storage queries and file helpers for external storage. The space methods walk up to the nearest
 * existing ancestor before asking StatFs, and they return 0 when StatFs throws. MIN_SPACE_BYTES is
 * the threshold for the "low" checks. renameAndDelete and deleteRecursive call each other,
 * renaming every entry before deleting it. getStoragePaths starts with the primary external
 * directory and then adds writable mount points parsed from the output of the mount command.
 */
package analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件或sdcard 管理工具类.
 */
public class FileUtils2 {

	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes; isExternalStorageLow and isPathLow report low below
	 * this.
	 */
	public static final long MIN_SPACE_BYTES = 10 * 1024 * 1024;

	private static final String externalRootPath = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/";

	/**
	 * 外部存储是否装载完成，可用是可读写的
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 
	 * Description 获得当前sdcard空间可用大小，失败时返回0
	 * <p/>
	 * 
	 * @Return long
	 */
	public static long getExternalAvailableBytes() {
		String path = Environment.getExternalStorageDirectory().toString();
		StatFs stat;
		long availableSpace = 0L;
		try {
			stat = new StatFs(path);
			// Casting before multiplying avoids int overflow: 1,000,000 blocks of 4096 bytes is
			// 4,096,000,000, which is above Integer.MAX_VALUE.
			availableSpace = ((long) stat.getAvailableBlocks() * (long) stat
					.getBlockSize());
		} catch (RuntimeException e) {
		}
		// Stays 0 if StatFs threw, which makes isExternalStorageLow report low storage.
		return availableSpace;
	}

	/**
	 * 机身存储空间是否不足
	 * 
	 * @return true 存储空间不足；false 机身存储空间足够
	 */
	public static boolean isExternalStorageLow() {
		return getExternalAvailableBytes() < MIN_SPACE_BYTES;
	}

	/**
	 * 判断一个路径是否已经低于10M
	 * 
	 * @param path
	 *            路径
	 * @return true：已经低于10M false ：不低于
	 */
	public static boolean isPathLow(String path) {
		return getFreeSpace(path) < MIN_SPACE_BYTES;
	}

	/**
	 * 
	 * Description获得当前路径剩余空间，失败时返回0
	 * <p/>
	 * 
	 * @Return long
	 */
	public static long getFreeSpace(String pathStr) {
		File path = new File(pathStr);
		// A path that does not exist yet gets the space of its nearest existing ancestor; for
		// example, /sdcard/app/cache falls back to /sdcard when app is missing.
		while (!path.exists()) {
			File pathParent = path.getParentFile();
			if (pathParent != null)
				path = pathParent;
			else
				break;
		}
		StatFs statFs;
		long availableSpace = 0L;
		try {
			statFs = new StatFs(path.getAbsolutePath());
			// Free blocks include those reserved for the system, so this can exceed
			// getUsableSpace, which counts available blocks.
			availableSpace = (long) statFs.getFreeBlocks()
					* (long) statFs.getBlockSize();
		} catch (RuntimeException e) {
		}
		return availableSpace;
	}

	/**
	 * 
	 * Description获得文件目录总大小
	 * <p/>
	 * 
	 * @param pathStr
	 * @return
	 */
	public static long getTotalSpace(String pathStr) {
		File path = new File(pathStr);
		while (!path.exists()) {
			File pathParent = path.getParentFile();
			if (pathParent != null)
				path = pathParent;
			else
				break;
		}
		StatFs statFs;
		long size = 0L;
		try {
			statFs = new StatFs(path.getAbsolutePath());
			// The block count times the block size gives the capacity of the whole volume, not the
			// space that is free.
			size = (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
		} catch (RuntimeException e) {
		}
		return size;
	}

	/**
	 * 
	 * Description获得文件目录可用大小(sdcard)
	 * <p/>
	 * 
	 * @param pathStr
	 * @return
	 */
	public static long getUsableSpace(String pathStr) {
		File path = new File(pathStr);
		while (!path.exists()) {
			File pathParent = path.getParentFile();
			if (pathParent != null)
				path = pathParent;
			else
				break;
		}
		StatFs stat;
		long availableSpace = 0L;
		try {
			stat = new StatFs(path.getAbsolutePath());
			availableSpace = ((long) stat.getAvailableBlocks() * (long) stat
					.getBlockSize());
		} catch (RuntimeException e) {
		}
		return availableSpace;
	}

	/**
	 * 
	 * Description 检测 sdCard 是否 装载完成 MEDIA_MOUNTED
	 * <p/>
	 * 
	 * @return
	 */
	public static boolean isStorageAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 文件解析成 Bitmap
	 * 
	 * @param filePath
	 * @return 解析成功 返回 Bitmap，解析失败返回null
	 */
	public static Bitmap decodeBitmapFile(String filePath) {
		Bitmap bitmap = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			// Returns null when the stream is not a decodable image, so callers get null both here
			// and on a missing file.
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * 
	 * Description 文件大小显示
	 * <p/>
	 * 
	 * @param size
	 * @return
	 */
	public static String formatSize(long size) {
		// 1,572,864 bytes gives "1.5MB"; 2,047 gives "1KB" because KB uses integer division;
		// anything under 1024 prints in bytes.
		if (size / (1024 * 1024) > 0) {
			DecimalFormat df = new DecimalFormat("#.##");
			return df.format(size / (float) (1024 * 1024)) + "MB";
		}
		if (size / 1024 > 0) {
			return size / 1024 + "KB";
		}
		return size + "B";
	}

	/**
	 * 可以获取到真实的文件大小 格式化 声音 格式为KB 图片分辨率 等
	 * 
	 * @param context
	 * @param size
	 * @return
	 */
	public static String formatByteSize(Context context, long size) {
		// Uses the platform's unit formatting for the context's locale, unlike formatSize.
		return Formatter.formatFileSize(context, size);
	}

	public static boolean renameAndDelete(final File src) {
		if (src.exists()) {
			long timeMillis = System.currentTimeMillis();
			// Renaming to the name plus a millisecond timestamp frees the original path at once,
			// even before the slower recursive delete finishes.
			File to = new File(src + "_" + timeMillis);
			boolean renamed = src.renameTo(to);
			if (renamed) {
				renamed = deleteRecursive(to);
			}
			return renamed;
		} else {
			Log.e(null, "File does not exist.");
			return false;
		}
	}

	private static boolean deleteRecursive(final File file) {
		boolean deleted = true;
		if (file.exists()) {
			if (file.isDirectory()) {
				// Each child goes back through renameAndDelete, so nested entries are renamed
				// before they are removed.
				for (File f : file.listFiles()) {
					// The non-short-circuit & keeps deleting the remaining children after one of
					// them fails.
					deleted = deleted & FileUtils2.renameAndDelete(f);
				}
				// The directory is deleted last because delete fails on a non-empty directory.
				deleted = deleted & file.delete();
			}
			if (file.isFile()) {
				deleted = deleted & file.delete();
			}
			if (!deleted) {
				Log.e(null, "Delete failed;");
			}
			return deleted;
		} else {
			Log.e(null, "File does not exist.");
			return false;
		}
	}

	/**
	 * 
	 * Description检测系统路径
	 * <p/>
	 * 
	 * @return
	 */
	public static List<String> getStoragePaths() {
		List<String> paths = new ArrayList<String>();
		File sdCardFile = null;

		// first external memory
		String sdCard = Environment.getExternalStorageState();
		File storageDir = Environment.getExternalStorageDirectory();
		boolean isSdCardPresent = sdCard.equals(Environment.MEDIA_MOUNTED);

		if (isSdCardPresent && storageDir.exists()
				&& storageDir.isDirectory() && storageDir.canWrite()) {
			paths.add(storageDir.getAbsolutePath());
		}

		try {
			Runtime runtime = Runtime.getRuntime();
			// Each line of the mount output is filtered, and its second space-separated field is
			// taken as the mount point.
			Process proc = runtime.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;

			while ((line = br.readLine()) != null) {

				// Keeps only lines that mention fat, fuse or storage; the checks below then drop
				// system and app-private mounts.
				if ((!line.contains("fat")) && (!line.contains("fuse"))
						&& (!line.contains("storage"))) {
					continue;
				}

				if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;
				if (line.contains("firmware"))
					continue;
				if (line.contains("shell"))
					continue;
				if (line.contains("obb"))
					continue;
				if (line.contains("legacy"))
					continue;
				if (line.contains("data"))
					continue;

				String[] parts = line.split(" ");
				int length = parts.length;
				if (length <= 1)
					continue;
				// For "/dev/fuse /storage/sdcard1 fuse rw", parts[1] is "/storage/sdcard1".
				String mountPoint = parts[1];
				if (!mountPoint.contains("/"))
					continue;
				if (mountPoint.contains("data"))
					continue;
				if (mountPoint.contains("Data"))
					continue;
				sdCardFile = new File(mountPoint);

				// Skips the primary directory so it is not listed twice.
				if (sdCardFile.exists()
						&& sdCardFile.isDirectory() && sdCardFile.canWrite()
						&& !mountPoint.equals(storageDir.getAbsolutePath())) {
					paths.add(mountPoint);
				}
			}
		} catch (IOException e) {
			// An IOException from exec or from reading leaves only the entries gathered so far.
			e.printStackTrace();
		}

		return paths;
	}

}
