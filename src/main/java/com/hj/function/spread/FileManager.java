/*
 * Static helpers for external-storage files: a readability and mount check, creating a file
 * together with its parent folders, and building paths under the app's external cache. Paths are
 * grouped in a "tmp" folder with icon, ad and apk subfolders. init must be given a Context first,
 * because getStorageFilePath returns an empty string while mContext is null.
 */
package com.hj.function.spread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 功能:文件操作<br>
 * 
 */
@SuppressLint("UseValueOf")
public class FileManager {
	private static final String TAG = "FileManager";
	/**
	 * Set only by init and shared by every static method; null until then.
	 */
	private static Context mContext = null;
	private static final String FILE_ROOT = "tmp";  //文件夹统一父目录
	private static final String FILE_PICTURE_ICON = "icon"; //icon文件夹 
	private static final String FILE_PICTURE_AD = "ad"; //广告图片文件夹 
	private static final String FILE_APK = "apk"; //apk文件夹
	
	public static void init(Context context){
		mContext = context;
	}
	
	/**
	 * 检测SDCARD是否可用
	 */
	public static boolean isExternalStorageMounted(){
		boolean isSDCardAvailable = false;   //判断是否有存储卡           
        // Despite its name this holds canRead on the storage root. Storage counts as usable only
        // when it is readable and the state is neither read-only nor unmounted.
        boolean readOnly = Environment.getExternalStorageDirectory().canRead();  
        boolean mounted_ro = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);  
        boolean unmounted = Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED);
        if(readOnly && !mounted_ro && !unmounted) isSDCardAvailable = true;  
        return isSDCardAvailable;  
	}
	
	/**
	 * 创建文件到SDCARD
	 */
	public static File createNewFileInSDCard(String path){
		// An existing file is returned unchanged. Otherwise the parent folders and an empty file
		// are created, and null is returned when storage is unusable or creation fails.
		if(isExternalStorageMounted() == false){
			Log.e(TAG,"sdcard unavailiable");
			return null;
		}
		
		File file = new File(path);  
		if(file.exists()) return file;   
		File fileDir = file.getParentFile();
		if(fileDir.exists() == false) fileDir.mkdirs();
		try {
			if(file.createNewFile()) return file;
		} catch (IOException e) {
			Log.d(TAG, e.getMessage());
		}
		return null;
	}
	
	/**
	 * 获取默认存储目录<br>
	 * 使用外部存储的缓存目录
	 */
	public static String getStorageFilePath(String pDir,String pFilename){
		// Stays empty when media is not mounted, no context is set, or an exception occurs before
		// the first assignment. For cache "/x/cache", pDir "icon" and pFilename "k" the result is
		// "/x/cache/tmp/icon/k"; only the folders are created, not the file.
		String path_new = "";
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& mContext != null) {
				File cache =  mContext.getExternalCacheDir();
				if(cache != null){
					path_new = cache.getAbsolutePath();
				}else{
					// Fallback when getExternalCacheDir returns null, built by hand as the usual
					// Android/data/<package>/cache path.
					path_new = Environment.getExternalStorageDirectory().getAbsolutePath() 
							+  File.separator + "Android" + File.separator + "data"
							+ File.separator + mContext.getPackageName() + File.separator + "cache";
				}
				path_new = path_new + File.separator + FILE_ROOT + File.separator + pDir; 
				File filePath = new File(path_new);
				if(filePath.exists() == false ) filePath.mkdirs();
				path_new = path_new + File.separator + pFilename;
				
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				Log.d(TAG, "external media read only.");
			} else {
				Log.d(TAG, "external media unable.");
			}
		} catch (Exception e) {
			
			Log.e(TAG, "getStorageFilePath error !!!");
		} catch (Throwable t) {
			// 其他错误时返回当前已得到的路径
		}

		return path_new;
	}
	
	/**
	 * 获取默认存储目录<br>
	 * 并自动将文件命名为默认名称
	 */
	public static String getStorageFilePath(String pDir){
		// The file is named with the current time in milliseconds, so two calls within the same
		// millisecond get the same path.
		return getStorageFilePath(pDir, String.valueOf(System.currentTimeMillis()));
	}
	
	/**
	 * 获取icon图标文件存储地址
	 */
	public static String getPirtureIconPath(String pAppkey){
		String path;
		// A null or blank key falls back to the timestamp name, as in the ad and apk variants
		// below.
		if(pAppkey != null && !pAppkey.trim().equals("")) 
			path = getStorageFilePath(FILE_PICTURE_ICON, pAppkey);
		else
			path = getStorageFilePath(FILE_PICTURE_ICON);
		return path;
	}
	
	/**
	 * 获取AD 背景存储地址
	 */
	public static String getPirtureADBgPath(String pAppkey){
		String path; 
		if(pAppkey != null && !pAppkey.trim().equals("")) 
			path = getStorageFilePath(FILE_PICTURE_AD, pAppkey);  
		else
			path = getStorageFilePath(FILE_PICTURE_AD);
		return path;
	}
	
	/**
	 * 获取APK 文件存储地址
	 */
	public static String getAPKPath(String pAppkey){
		String path; 
		if(pAppkey != null && !pAppkey.trim().equals("")) 
			path = getStorageFilePath(FILE_APK, pAppkey);  
		else
			path = getStorageFilePath(FILE_APK);
		return path;
	}
}
