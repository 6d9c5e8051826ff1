/*
 * Static Android helpers for a push SDK. The startSdkService variants all send an explicit intent
 * to PushSdkService carrying a "data" extra, which may be a Bundle, a Bundle built from a map, or
 * a PushNotification, plus an "isMi" boolean. Other helpers build view, launch and component
 * intents, compute MD5 hex digests, read manifest meta-data such as the app key and channel, and
 * report version, screen size and network type. The nested PackageHelper queries and starts other
 * installed packages. Most lookups log failures and return a fallback value rather than throw.
 */
package analytics;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.quavivik.pushsdk.service.PushSdkService;

import java.math.BigInteger;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class AppUtils2 {

    /**
     * setClass makes the intent explicit, so only PushSdkService receives it and the action string
     * simply tells the service what to do.
     */
    public static void startSdkService(Context context, String action, Bundle bundle, boolean isMi) {
        Intent localIntent = new Intent(action);
        localIntent.putExtra("data", bundle);
        localIntent.putExtra("isMi", isMi);
        localIntent.setClass(context, PushSdkService.class);
        context.startService(localIntent);
    }

    public static void startSdkServiceWithMap(Context context, String action,
            Map<String, String> paramMap, boolean isMi) {
        Bundle localBundle = new Bundle();
        // Each entry is copied as a string, so a null map throws NullPointerException and null
        // values stay null in the bundle.
        for (String str : paramMap.keySet()) {
            localBundle.putString(str, (String) paramMap.get(str));
        }
        Intent localIntent = new Intent(action);
        localIntent.putExtra("data", localBundle);
        localIntent.putExtra("isMi", isMi);
        localIntent.setClass(context, PushSdkService.class);
        context.startService(localIntent);
    }

    public static void startSdkServiceWithMessage(Context context, String action,
                                                  PushNotification paramPushNotification, boolean isMi) {
        Intent localIntent = new Intent(action);
        localIntent.putExtra("data", paramPushNotification);
        localIntent.putExtra("isMi", isMi);
        localIntent.setClass(context, PushSdkService.class);
        context.startService(localIntent);
    }


    public static Intent createViewIntent(String paramString)
    {
        return parseIntent(paramString, "http");
    }

    /**
     * Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" URIs are parsed into full intents. Any
     * other string that fails to parse becomes the data of a plain VIEW intent.
     */
    public static Intent parseIntent(String paramString, String paramDefault)
    {
        Intent localIntent = new Intent("android.intent.action.VIEW");
        boolean isRight = false;
        try {
            localIntent = Intent.parseUri(paramString, 1);
            isRight = true;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // isRight is set only after parseUri succeeds, so the raw string is used as data only on
        // the failure path.
        if (!isRight) {
            localIntent.setData(Uri.parse(paramString));
        }
        return localIntent;
    }

    public static Intent getLaunchIntent(Context paramContext, String paramString)
    {
        if (paramString.startsWith("luanch://")) {
            paramString = paramString.substring("luanch://".length(), paramString.length());
        }
        Log.d("AndroidUtils", "luanch:" + paramString);
        // The result is null when the package is not installed or has no launcher activity, and
        // that null goes back to the caller.
        Intent localIntent = paramContext.getPackageManager().getLaunchIntentForPackage(paramString);
        if (localIntent != null) {
            localIntent.addFlags(536870912);
        }
        return localIntent;
    }

    public static Intent createComponentIntent(String paramString, String className) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.MAIN");
        localIntent.setComponent(new ComponentName(paramString, className));
        return localIntent;
    }

    /**
     * BigInteger with signum 1 reads the 16 digest bytes as a positive number. toString(16) drops
     * leading zero digits, so a digest starting with byte 0x0a yields 31 characters, and padLeft
     * restores the 32-character width. Returns null only if MD5 is unavailable.
     */
    public static String md5Hex(byte[] paramArrayOfByte) {
        if (paramArrayOfByte == null) {
            throw new IllegalArgumentException("The argument data is null.");
        }
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            return padLeft(new BigInteger(1, localMessageDigest.digest(paramArrayOfByte)).toString(16), 32);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Left-pads with '0' up to paramInt characters, e.g. ("ab", 4) gives "00ab". A longer string
     * is returned unchanged because the loop count is negative, and null is treated as empty.
     */
    public static final String padLeft(String paramString, int paramInt)
    {
        if (paramString == null) {
            paramString = "";
        }
        StringBuilder localStringBuilder = new StringBuilder(paramInt);
        int i = paramInt - paramString.length();
        for (int j = 0; j < i; j++) {
            localStringBuilder.append('0');
        }
        localStringBuilder.append(paramString);
        return localStringBuilder.toString();
    }

    /**
     * A null argument throws before the try, so only digest failures turn into a null result.
     * getBytes uses the default charset.
     */
    public static String md5(String paramString) {
        if (paramString == null) {
            throw new IllegalArgumentException("The argument origin is null.");
        }
        String result = null;
        try {
            result = md5Hex(paramString.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Flag 128 is GET_META_DATA, which is what fills metaData. getString returns null for a
     * numeric value, so a key present with an integer value is read again through getInt, e.g. 123
     * becomes "123".
     */
    public static final String getMetaData(Context paramContext, String paramString) {
        String str = null;
        ApplicationInfo localApplicationInfo = null;
        try {
            localApplicationInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), 128);
            str = localApplicationInfo.metaData.getString(paramString);
            if (str == null && localApplicationInfo.metaData.containsKey(paramString)) {
                str = String.valueOf(localApplicationInfo.metaData.getInt(paramString));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getScreenResolution(Context paramContext)
    {
        new DisplayMetrics();
        // The metrics describe the current configuration, so width and height swap with
        // orientation, e.g. "1080x1920" versus "1920x1080".
        DisplayMetrics localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
        return localDisplayMetrics.widthPixels + "x" + localDisplayMetrics.heightPixels;
    }

    public static String getVersionNameAndCode(Context paramContext) {
        String result = "";
        if (paramContext != null) {
            PackageManager pm = paramContext.getPackageManager();
            try {

                PackageInfo info = pm.getPackageInfo(paramContext.getPackageName(), 0);
                if (info != null)
                    result = info.versionName + "." + info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (info != null)
                return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0.0.0";
    }

    public static int getVersionCode(Context context) {

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (info != null)
                return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean hasPermission(Context paramContext, String paramString) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return paramContext.getPackageManager().checkPermission(paramString, paramContext.getPackageName()) == 0;
    }

    @SuppressLint("DefaultLocale")
    public static String getNetworkType(Context paramContext) {
        String result = "";
        if (paramContext != null) {
            if (!hasPermission(paramContext, "android.permission.ACCESS_NETWORK_STATE")) {
                return result;
            }
            ConnectivityManager cm = (ConnectivityManager) paramContext.getSystemService("connectivity");
            if (cm != null) {
                String typeName = null;
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    // Lowercasing lets a type name of "WIFI" match "wifi"; it uses the default
                    // locale, which the SuppressLint annotation acknowledges.
                    typeName = info.getTypeName().toLowerCase();
                    if ((TextUtils.isEmpty(typeName)) || (!typeName.equals("wifi")))
                        typeName = cm.getNetworkInfo(0).getExtraInfo();
                }
                if (TextUtils.isEmpty(typeName))
                    result = "offline";
                else
                    result = typeName;
            }
        }
        return result;
    }

    public static class PackageHelper {

        public static boolean isAppInForeground(Context context) {
            // Only the first entry of getRunningTasks(1) is checked, and the app counts as
            // foreground when that task's top activity belongs to this package.
            String pkgName = ((ActivityManager.RunningTaskInfo) ((ActivityManager) context
                    .getSystemService("activity")).getRunningTasks(1)
                    .get(0)).topActivity.getPackageName();
            if (TextUtils.isEmpty(pkgName)) {
                return false;
            }
            return pkgName.equals(context.getPackageName());
        }

        public static Drawable getAppIconDrawable(Context paramContext, String paramString)
                throws PackageManager.NameNotFoundException {
            PackageManager localPackageManager = paramContext.getPackageManager();
            return localPackageManager.getPackageInfo(paramString, 0).applicationInfo.loadIcon(localPackageManager);
        }

        /**
         * Any failure, including a checked NameNotFoundException, is rethrown through sneakyThrow
         * so the method need not declare it. The "throw" in front tells the compiler that nothing
         * follows.
         */
        public static int getAppIconResId(Context paramContext, String paramString) {
            try {
                return paramContext.getPackageManager().getPackageInfo(paramString, 0).applicationInfo.icon;
            } catch (Throwable localThrowable) {
                throw sneakyThrow(localThrowable);
            }
        }

        public static void startActivityByComponent(Context paramContext, String paramString1, String paramString2) {
            Intent localIntent = new Intent();
            localIntent.setComponent(new ComponentName(paramString1, paramString2));
            paramContext.startActivity(localIntent);
        }

        public static String getAppVersionName(Context paramContext, String paramString)
                throws PackageManager.NameNotFoundException {
            return paramContext.getPackageManager().getPackageInfo(paramString, 0).versionName;
        }

        public static int getAppVersionCode(Context paramContext, String paramString)
                throws PackageManager.NameNotFoundException {
            return paramContext.getPackageManager().getPackageInfo(paramString, 0).versionCode;
        }

        // Rethrows any throwable unchanged without declaring it as checked.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramT)
                throws T {
            // The cast to T is erased at runtime, so no ClassCastException occurs and the original
            // throwable propagates unchanged.
            throw (T) paramT;
        }
    }

    /**
     * Reads the "ANS_APPKEY" manifest meta-data and returns null when it is absent.
     */
    public static String getAppKey(Context paramContext) {
        return getMetaData(paramContext, "ANS_APPKEY");
    }

    /**
     * Reads the "ANS_CHANNEL" meta-data the same way as getAppKey.
     */
    public static String getChannel(Context paramContext) {
        return getMetaData(paramContext, "ANS_CHANNEL");
    }
}
