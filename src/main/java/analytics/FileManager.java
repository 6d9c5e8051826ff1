/*
 * Resolves and creates files on external storage, and setContext must be called first.
 * getStorageFilePath, and through it the icon, ad, apk and temp helpers, returns an empty string
 * while no Context is stored or storage is not mounted. Otherwise it builds <app external
 * cache>/tmp/<dir>/<name> and creates the directory. createFile and getMarkerState instead check
 * isSdCardAvailable and work under the storage root.
 */
package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

@SuppressLint("UseValueOf") 
public class FileManager {
	private final static String LOG_TAG = "FileManager";
	private static final String YZ_MARKER_PATH = "HJApp/mamashuomingzichangyidianbijiaoanquanyz";
	private static final String CS_MARKER_PATH = "HJApp/mamashuomingzichangyidianbijiaoanquancs";
	private final static String TMP_DIR = "tmp";
	private final static String ICON_DIR = "icon";
	private static final String AD_DIR = "ad";
	private static final String APK_DIR = "apk";

	private static Context appContext = null;

	public static void setContext(Context context) {
		appContext = context;
	}

	public static boolean isSdCardAvailable(){
		boolean flag = false;
		boolean read = Environment.getExternalStorageDirectory().canRead();
		boolean readOnly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
		boolean unMount = Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED);
		// Available means the root is readable and the state is neither read-only nor unmounted;
		// any other state with a readable root still counts.
		if(read && !readOnly && !unMount){
			flag = true;
		}
		return flag;
	}

	/**
	 * 根据文件路径创建文件
	 * @param filePath
	 * @return
	 */
	public static File createFile(String filePath){
		File file = null;
		if(!isSdCardAvailable()){
			Log.e(LOG_TAG,"sdcard unavailiable");
			return null;
		}

		file = new File(filePath);
		// An existing file is returned as is, so callers cannot tell it from a newly created one.
		if(file.exists())
			return file;

		File floder = file.getParentFile();
		if(!floder.exists()){
			floder.mkdirs();
		}
		boolean flag = false;
		try {			
			flag = file.createNewFile();
		} catch (IOException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		// Null means storage was unavailable, createNewFile threw, or it returned false.
		if(flag){
			return file;
		}else{
			return null;
		}
	}

	/**
	 * 为guid所表示的目录分配文件存储空间
	 * @param guid
	 * @return
	 */
	public static String getStorageFilePath(String guid,String fileName){
		String path="";
		try{
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())&&appContext!=null) {
				File cacheDirFile = appContext.getExternalCacheDir();
				// getExternalCacheDir can return null; in that case the
				// Android/data/<package>/cache path under the storage root is built by hand.
				if(cacheDirFile!=null){
					path = cacheDirFile.getAbsolutePath();
				}else{
					path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + appContext.getPackageName() + File.separator + "cache";
				}
				path += File.separator+TMP_DIR + File.separator+guid;
				File dirFile = new File(path);
				// Only the directory is created; the file itself is not, so callers create or
				// write it.
				if(!dirFile.exists())
					dirFile.mkdirs();
				path += File.separator+fileName;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				// We can only read the media
				Log.d(LOG_TAG, "external media read only.");
			} else {
				// Something else is wrong. It may be one of many other states, but all we need
				//  to know is we can neither read nor write
				Log.d(LOG_TAG, "external media unable.");
			}
		}catch(Exception ex){
			Log.e(LOG_TAG,"getStorageFilePath error !!!");
		}catch(Throwable e){

		}
		return path;
	}

	/**
	 * 获取临时缓存路径
	 * @param fileName
	 * @return
	 */
	public static String getTempFilePath(String fileName){		
		// The argument is used as the directory under tmp and the current time in milliseconds as
		// the file name, e.g. "icon" gives .../tmp/icon/<millis>; two calls in the same
		// millisecond return the same path.
		return getStorageFilePath(fileName,String.valueOf(System.currentTimeMillis()));
	}

	public static String getIconFilePath(String iconName){
		// A null or blank name falls back to a timestamped file in the icon directory instead of
		// an empty file name.
		if(iconName==null||iconName.trim().equals(""))
			return getTempFilePath(ICON_DIR);
		return getStorageFilePath(ICON_DIR,iconName);
	}
	
	public static String getAdFilePath(String imageName){
		if(imageName==null||imageName.trim().equals(""))
			return getTempFilePath(AD_DIR);
		return getStorageFilePath(AD_DIR,imageName);
	}
	
	public static String getApkFilePath(String apkFileName) {
		if(apkFileName==null||apkFileName.trim().equals(""))
			return getTempFilePath(APK_DIR);
		return getStorageFilePath(APK_DIR,apkFileName);
	}

	public static int getMarkerState(){
		if(!isSdCardAvailable()){
			Log.e(LOG_TAG,"sdcard unavailiable");
			return 0;
		}

		// The cs marker is checked first, so it yields 1 even when the yz marker also exists; 0
		// covers both no marker and no usable storage.
		File csMarkerFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+CS_MARKER_PATH);
		if(csMarkerFile.exists())
			return 1;
		File yzMarkerFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+YZ_MARKER_PATH);
		if(yzMarkerFile.exists())
			return 2;

		return 0;
	}
}
