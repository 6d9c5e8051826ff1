/*
 * Wraps PackageManager queries about this app and others, with process-wide caches: a cache path
 * built on the first call, a lazily filled list of non-system installed packages, and a
 * key-to-number map. The caches live in static fields until the matching clear method drops them,
 * so results reflect the state at the time they were built.
 */
package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageUtils {
	private static final String BASE_PATH = "HJApp/Android/"+Build.VERSION.RELEASE+"/";

	/**
	 * 构建缓存路径
	 * @param context
	 * @return
	 */
	private static String cachedPath = null;
	public static String buildCachePath(Context context) {
		// The first result is kept for the process; a first call with a null context caches just
		// BASE_PATH, and later contexts are ignored.
		if (cachedPath!=null) {
			return cachedPath;
		}
		final StringBuilder str = new StringBuilder(BASE_PATH);
		if (context != null) {
			// For package "a.b", version name "1.2" and code 34 this appends "a.b/1.2.34" to
			// HJApp/Android/<release>/.
			str.append(getPackageName(context)+"/"+getVersionName(context)).append(".").append(getVersionCode(context));
		}
		cachedPath = str.toString();
		return cachedPath;
	}

	/**
	 * 取得当前应用包名,如果取不到,则指定为hjclass
	 * 
	 * @param context
	 * @return version
	 */
	public static String getPackageName(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		String version = "hjclass";
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			version = packageInfo.packageName;
		}
		return version;
	}

	/**
	 * 取得当前应用版本,如果取不到,则指定为0
	 * 
	 * @param context
	 * @return version
	 */
	public static String getVersionCode(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		String version = "0";
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			version = String.valueOf(packageInfo.versionCode);
		}
		return version;
	}

	/**
	 * 取得版本号及版本号显示文字
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		try {
			// Unlike the two methods above, any exception falls back to an empty string, and a
			// null versionName is returned as is.
			return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	//====================================================================
	// 用户安装的包
	//====================================================================
	
	private static List<String> userPackages = null;
	
    public static void clearInstalledCache() {
        if (userPackages != null) {
            userPackages.clear();
            userPackages = null;
        }
    }
    
	public static Boolean isUserPackageInstalled(Context context, String pkgName) {
		// The list is built once from getInstalledPackages and reused until clearInstalledCache,
		// so packages installed after that are not seen.
		if (userPackages == null) {
			synchronized (context) {
				if (userPackages == null) {
					userPackages = new ArrayList<String>();
					final List<PackageInfo> pkgs = context.getPackageManager().getInstalledPackages(0);
					for (int i = 0, size = pkgs.size(); i < size; i++) {
						final PackageInfo pkg = pkgs.get(i);
						// FLAG_SYSTEM is a single bit, so the masked value is 0 for non-system
						// apps, which are the only ones kept.
						if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
							userPackages.add(pkg.applicationInfo.packageName);
						}
					}
				}
			}
		}
		// Linear scan; a null pkgName matches nothing and returns false.
		for (int i = 0; i < userPackages.size(); i++) {
			if (userPackages.get(i).equals(pkgName)) {
				return true;
			}
		}
		return false;
	}	
	
	private static Map<String, Integer> sequenceMap = null;
	public static synchronized void initSequenceMap() {
		if (sequenceMap == null) {
			if (sequenceMap == null) {
				sequenceMap = new HashMap<String, Integer>();
			}
		}
	}

	public static boolean registerKey(String key) {
		initSequenceMap();		
		if(!sequenceMap.containsKey(key)){
			// Numbers come from the current size: registering a and b gives 1 and 2, and after
			// removing a, registering c gives 2 again.
			sequenceMap.put(key, sequenceMap.size()+1);
			return true;
		}
		return false;
	}

	public static void removeKey(String key) {
		if (sequenceMap != null) {
			sequenceMap.remove(key);
		}
	}

	/**
	 * Returns -1 both before initSequenceMap has run and for unregistered keys.
	 */
	public static int getSequence(String pkgName) {
		if (sequenceMap != null) {
			if (sequenceMap.get(pkgName) == null) {
				return -1;
			}
			return sequenceMap.get(pkgName);
		} else {
			return -1;
		}
	}

	public static void clearSequenceMap() {
		if (sequenceMap != null) {			
			sequenceMap.clear();
			sequenceMap = null;
		}
	}


}
