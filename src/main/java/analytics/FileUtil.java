/*
 * File helpers for creating, copying, moving and deleting files and directory trees, and for
 * decoding a bitmap from app assets. copyFile and moveFile first replace the destination with a
 * new empty file through ensureFileExists and then stream the bytes across; moveFile then deletes
 * the source. copyDirectory walks a tree, calling copyFile for files and itself for
 * subdirectories.
 */
package analytics;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	public static void ensureFileExists(File file) {
		if (!file.exists()) {
			// The file must have a parent path; creation errors are only printed, so the file may
			// still be missing on return.
			String filePath = file.getParentFile().getAbsolutePath();
			File path = new File(filePath);
			if (path.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				path.mkdirs();
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public static void copyFile(File src, File dst) throws IOException {
		// A missing source returns quietly and leaves dst untouched.
		if (!src.exists()) {
			return;
		}
		if (!dst.exists()) {
			FileUtil.ensureFileExists(dst);
		} else {
			dst.delete();
			FileUtil.ensureFileExists(dst);
		}
		FileInputStream fis = new FileInputStream(src);
		BufferedInputStream bis = new BufferedInputStream(fis);
		FileOutputStream fos = new FileOutputStream(dst);
		BufferedOutputStream bos = new BufferedOutputStream(fos);

		byte[] buf = new byte[5 * 1024]; // 5K buffer
		int len;
		// read gives -1 at end of stream, and writing only len bytes keeps a short final chunk
		// from adding stale buffer bytes.
		while ((len = bis.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		bos.flush();
		bis.close();
		bos.close();
		fos.close();
		fis.close();
	}

	public static void copyDirectory(String oldPath, String newPath) throws IOException {
		if (!new File(oldPath).exists()) {
			return;
		}
		if (!new File(newPath).exists()) {
			new File(newPath).mkdirs();
		}
		File[] files = new File(oldPath).listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				FileUtil.copyFile(files[i], new File(new File(newPath).getAbsolutePath() + File.separator + files[i].getName()));
			}
			if (files[i].isDirectory()) {
				FileUtil.copyDirectory(oldPath + "/" + files[i].getName(), newPath + "/" + files[i].getName());
			}
		}
	}

	public static void deleteRecursively(File f) {
		if (f.isDirectory()) {
			// Children go first because File.delete removes only empty directories.
			for (File child : f.listFiles()) {
				deleteRecursively(child);
			}
			f.delete();
		} else {
			f.delete();
		}
	}


	public static void moveFile(File src, File dst) throws IOException {
		if (!src.exists()) {
			return;
		}
		if (!dst.exists()) {
			FileUtil.ensureFileExists(dst);
		} else {
			dst.delete();
			FileUtil.ensureFileExists(dst);
		}
		FileInputStream fis = new FileInputStream(src);
		BufferedInputStream bis = new BufferedInputStream(fis);
		FileOutputStream fos = new FileOutputStream(dst);
		BufferedOutputStream bos = new BufferedOutputStream(fos);

		byte[] buf = new byte[5 * 1024]; // 5K buffer
		int len;
		while ((len = bis.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		bos.flush();
		bis.close();
		bos.close();
		fos.close();
		fis.close();
		// The source is deleted only after the copy finished; an exception during copying leaves
		// it in place.
		FileUtil.deleteRecursively(src);
	}



	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	public static Bitmap loadAssetBitmap(String assetName, Context context) {
		Bitmap bitmap = null;
		AssetManager assetManager = context.getResources().getAssets();
		InputStream is;
		try {
			is = assetManager.open(assetName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
