/*
 * Static helpers that read device, app and network facts from Android system services, package
 * metadata and Build fields. Most helpers first check that the context is not null and, where the
 * data needs it, that the app holds the matching permission via hasPermission; they return an
 * empty string, false or null when a check fails. getDeviceId2 chains several of these sources as
 * fallbacks, and getUserId reads the stored user id from AnalyticsStore.
 */
package analytics;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设备信息获取处理类。
 *
 */
public final class DeviceInfo {


    /**
     * 判断调用本运行时是否具备指定的权限
     *
     * @param context        上下文
     * @param permissionName 权限名称
     * @return true，有指定权限；false，无指定权限
     */
    public static boolean hasPermission(final Context context,
                                        final String permissionName) {
        // Queries the permission for this app's own package name. The context must not be null,
        // because it is dereferenced at once.
        final PackageManager manager = context.getPackageManager();
        final String pkgName = context.getPackageName();

        if (manager.checkPermission(permissionName, pkgName)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    // read metaData from application info
    private static String readMetaData(final Context context, final String metaDataKey) {
        // Starts as "", so a null context or a package that cannot be found yields an empty
        // string.
        String value = "";
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    // Bundle.getString returns null for a key that is absent, so a missing
                    // metadata entry makes this method return null, not "".
                    value = info.metaData.getString(metaDataKey);
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (DebugFlags.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 获取app key, 出现异常返回空串
     *
     */
    public static String getAppKey(Context context) {
        return readMetaData(context, "ANS_APPKEY");
    }

    /**
     * 获取分发渠道, 出现异常返回空串
     *
     */
    public static String getChannel(Context context) {
        return readMetaData(context, "ANS_CHANNEL");
    }

    /**
     * 获取操作系统版本.
     *
     * @return 当前操作系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 求出设备序列号。
     *
     * @return 返回设备序列号字符串
     */
    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * Reads the ro.serialno system property by reflection on android.os.SystemProperties, which is
     * not part of the public SDK. Any failure is ignored, and the result stays null, not "".
     */
    public static String getSystemSerial() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            serial = (String) get.invoke(c, "ro.serialno", "");
        } catch (Exception ignored) {
        }

        return serial;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return androidId;
    }

    /**
     * Tries sources in order and keeps the first non-empty one: Android ID, then the IMEI if
     * READ_PHONE_STATE is granted, then the Wi-Fi MAC, then the Bluetooth address, and finally
     * Build.SERIAL.
     */
    public static String getDeviceId2(Context context) {
        String deviceId = "";
        if (context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils2.isEmpty(deviceId) && hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
            }

            if (StringUtils2.isEmpty(deviceId)) {
                deviceId = getMacAddress2(context);
            }

            if (StringUtils2.isEmpty(deviceId)) {
                deviceId = getBluetoothAddress(context);
            }

            if (StringUtils2.isEmpty(deviceId)) {
                deviceId = getSerial();
            }
        }

        return deviceId;
    }

    /**
     * 获取当前运行环境的language
     */
    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getScreenResolution(final Context context) {
        String resolution;
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics come from the context's resources and give width before height in pixels,
        // for example "1080x1920".
        metrics = context.getResources().getDisplayMetrics();
        resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        return resolution;
    }

    public static String getAppVersion(final Context context) {
        String ver = "";
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    // Joins name and code with a dot: versionName "2.1" and versionCode 15 give
                    // "2.1.15", and a null versionName gives "null.15".
                    ver = "" + pi.versionName + "." + pi.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (DebugFlags.DEBUG) {
                    e.printStackTrace();
                }
            }
        }


        return ver;
    }

    /**
     * 获取设备型号
     */

    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (manufacturer == null || model == null) {
            return "unknow";
        }
        // The match is case-sensitive. Manufacturer Maker with model "Maker Z1" returns "Maker Z1"
        // alone, while model "Z1" returns "Maker Z1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * 获取设备网络连接类型
     *
     */
    @SuppressLint("DefaultLocale")
    public static String getNetworkType(final Context context) {
        // Returns "" for a null context, a missing ACCESS_NETWORK_STATE permission, or no
        // ConnectivityManager. It returns "wifi" when the active network is Wi-Fi. Otherwise it
        // returns the mobile network's extra info, and "offline" when there is no active network
        // or the chosen value is empty.
        String nworkType = "";

        if (context == null) {

            return nworkType;
        } else {
            if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                return nworkType;
            }
            ConnectivityManager conn = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return nworkType;
            } else {
                NetworkInfo netinfo = conn.getActiveNetworkInfo();
                if (netinfo != null) {
                    nworkType = netinfo.getTypeName().toLowerCase();
                    // Any active type other than wifi is replaced by the mobile network's extra
                    // info, whatever kind the active network is.
                    if (StringUtils2.isEmpty(nworkType) || !nworkType.equals("wifi")){
                        NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (mobileInfo != null) {
                            nworkType = mobileInfo.getExtraInfo();
                        }
                    }
                }
                if (StringUtils2.isEmpty(nworkType)) {
                    nworkType = "offline";
                }
            }
            return nworkType;
        }
    }

    /**
     * 获取用户id
     *
     */
    public static String getUserId(final Context context) {
        // The context only guards against null; the value itself is the user_id setting held by
        // AnalyticsStore.
        if (context != null) {
            return AnalyticsStore.getString("user_id", "");
        } else {
            return "";
        }
    }

    /**
     * 获取当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        Date date = new Date();
        // Formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 获取MCC + MNC
     */
    public static String getNetworkOperator(Context context) {
        String operator = "";
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String networkOperator = tm.getNetworkOperator();
                // A value shorter than 4 characters is treated as unavailable and leaves "".
                if (!StringUtils2.isEmpty(networkOperator) && networkOperator.length() >= 4) {
                    operator = networkOperator;
                }
            }
        }

        return operator;
    }

    public static String getTimestamp() {
        // Whole seconds since the epoch, since integer division drops the milliseconds.
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString();
        return ts;
    }

    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        if (context != null && hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                subscriberId = tm.getSubscriberId() == null ? "" : tm.getSubscriberId();
            }
        }


        return subscriberId;
    }


    public static String getMacAddress2(Context context) {
        String mac = "";
        if (context != null && hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getMacAddress();
            }
        }

        return mac;
    }

    public static String getBluetoothAddress(Context context) {
        String addr = "";
        if (context != null && hasPermission(context, "android.permission.BLUETOOTH")) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                addr = adapter.getAddress();
            }
        }

        return addr;
    }

    public static String getImei(Context context) {
        String imei = "";


        if (context != null && hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        }

        return imei;
    }

    public static boolean hasLocationService(Context context) {
        boolean rt = false;
        if (context != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only checks that the location service exists, not that any provider is enabled.
            rt = manager != null;
        }

        return rt;
    }

    public static boolean hasBluetooth(Context context) {
        BluetoothAdapter adapter = null;
        try {
            adapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The context is not used; the result depends only on whether a default Bluetooth adapter
        // exists.
        return adapter != null;
    }

    public static boolean hasSensor(Context context) {
        boolean rt = false;
        if (context != null) {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // True whenever the sensor service exists, whether or not the device has any
            // particular sensor.
            rt = manager != null;
        }
        return rt;
    }

    public static boolean hasWifi(Context context) {
        boolean rt = false;

        if (context != null) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // True whenever the Wi-Fi service exists, whether or not Wi-Fi is switched on.
            rt = wifi != null;
        }

        return rt;
    }

    /**
     * Looks in each PATH directory for a file named su and stops at the first one that can be
     * executed. It returns false when no such file is found.
     */
    public static boolean isRooted() {
        boolean rt = false;

        final String pathDirs = System.getenv("PATH");
        final String[] paths = pathDirs.split(":");
        for (int i = 0; i < paths.length; i++) {
            final String path = paths[i] + File.separator + "su";
            final File file = new File(path);
            if (file != null && file.exists()) {
                rt = file.canExecute();
                if (rt) {
                    break;
                }
            }
        }

        return rt;

    }

    /**
     * Treats an all-zero IMEI, or a model named sdk or google_sdk, as an emulator. Any exception,
     * such as a SecurityException from getDeviceId when READ_PHONE_STATE is missing, yields false.
     */
    public static boolean isEmulator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imeiString = tm.getDeviceId();
            if (imeiString != null && imeiString.equals("000000000000000")) {
                return true;
            }
            return (Build.MODEL.equals("sdk")) || (Build.MODEL.equals("google_sdk"));
        } catch (Exception ioe) {
        }
        return false;
    }

    public static Location getLastLocation(Context context) {
        Location rt = null;
        if (context != null) {
            // Fine location, coarse location and internet permissions must all be granted;
            // otherwise the method returns null.
            if (hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") &&
                    hasPermission(context, "android.permission.INTERNET") &&
                    hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                    ) {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (manager != null) {
                    Criteria cri = new Criteria();
                    cri.setAccuracy(Criteria.ACCURACY_COARSE);
                    cri.setPowerRequirement(Criteria.POWER_LOW);
                    cri.setAltitudeRequired(false);
                    cri.setBearingRequired(false);
                    cri.setSpeedRequired(false);
                    cri.setCostAllowed(false);

                    // 获取最优的位置提供者
                    String provider = manager.getBestProvider(cri, false);
                    if (provider != null) {
                        // Returns the provider's cached fix without requesting a new one, so this
                        // may be null or stale.
                        rt = manager.getLastKnownLocation(provider);
                    }
                }
            }
        }

        return rt;
    }
}
