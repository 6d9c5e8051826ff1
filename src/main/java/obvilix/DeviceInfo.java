package obvilix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.ui.PushActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo
{

    private static PushReceiver pushReceiver;
    private static final String[] strings;
    private static List<String> excludedPrefixes;
    private static final X500Principal signerPrincipal;
    private static final String idDirectoryPath;
    private static final String idFilePath;
    public static int idSource;
    private static final ArrayList<String> requiredPermissions;
    private static final ArrayList<String> recommendedPermissions;
    private static final String uuidFilePath;
    private static final ArrayList<String> optionalPermissions;

    // Decodes the string table, then builds the id file paths and the permission lists
    static
    {
        String as[] = new String[134];
        as[0] = decodeChars(toCharArraySafe(""));
        as[1] = decodeChars(toCharArraySafe(""));
        as[2] = decodeChars(toCharArraySafe(""));
        as[3] = decodeChars(toCharArraySafe(""));
        as[4] = decodeChars(toCharArraySafe(""));
        as[5] = decodeChars(toCharArraySafe(""));
        as[6] = decodeChars(toCharArraySafe(""));
        as[7] = decodeChars(toCharArraySafe(""));
        as[8] = decodeChars(toCharArraySafe(""));
        as[9] = decodeChars(toCharArraySafe(""));
        as[10] = decodeChars(toCharArraySafe(""));
        as[11] = decodeChars(toCharArraySafe(""));
        as[12] = decodeChars(toCharArraySafe(""));
        as[13] = decodeChars(toCharArraySafe(""));
        as[14] = decodeChars(toCharArraySafe(""));
        as[15] = decodeChars(toCharArraySafe(""));
        as[16] = decodeChars(toCharArraySafe(""));
        as[17] = decodeChars(toCharArraySafe(""));
        as[18] = decodeChars(toCharArraySafe(""));
        as[19] = decodeChars(toCharArraySafe(""));
        as[20] = decodeChars(toCharArraySafe(""));
        as[21] = decodeChars(toCharArraySafe(""));
        as[22] = decodeChars(toCharArraySafe(""));
        as[23] = decodeChars(toCharArraySafe(""));
        as[24] = decodeChars(toCharArraySafe(""));
        as[25] = decodeChars(toCharArraySafe(""));
        as[26] = decodeChars(toCharArraySafe(""));
        as[27] = decodeChars(toCharArraySafe(""));
        as[28] = decodeChars(toCharArraySafe(""));
        as[29] = decodeChars(toCharArraySafe(""));
        as[30] = decodeChars(toCharArraySafe(""));
        as[31] = decodeChars(toCharArraySafe(""));
        as[32] = decodeChars(toCharArraySafe(""));
        as[33] = decodeChars(toCharArraySafe(""));
        as[34] = decodeChars(toCharArraySafe(""));
        as[35] = decodeChars(toCharArraySafe(""));
        as[36] = decodeChars(toCharArraySafe(""));
        as[37] = decodeChars(toCharArraySafe(""));
        as[38] = decodeChars(toCharArraySafe(""));
        as[39] = decodeChars(toCharArraySafe(""));
        as[40] = decodeChars(toCharArraySafe(""));
        as[41] = decodeChars(toCharArraySafe(""));
        as[42] = decodeChars(toCharArraySafe(""));
        as[43] = decodeChars(toCharArraySafe(""));
        as[44] = decodeChars(toCharArraySafe(""));
        as[45] = decodeChars(toCharArraySafe(""));
        as[46] = decodeChars(toCharArraySafe(""));
        as[47] = decodeChars(toCharArraySafe(""));
        as[48] = decodeChars(toCharArraySafe(""));
        as[49] = decodeChars(toCharArraySafe(""));
        as[50] = decodeChars(toCharArraySafe(""));
        as[51] = decodeChars(toCharArraySafe(""));
        as[52] = decodeChars(toCharArraySafe(""));
        as[53] = decodeChars(toCharArraySafe(""));
        as[54] = decodeChars(toCharArraySafe(""));
        as[55] = decodeChars(toCharArraySafe(""));
        as[56] = decodeChars(toCharArraySafe(""));
        as[57] = decodeChars(toCharArraySafe(""));
        as[58] = decodeChars(toCharArraySafe(""));
        as[59] = decodeChars(toCharArraySafe(""));
        as[60] = decodeChars(toCharArraySafe(""));
        as[61] = decodeChars(toCharArraySafe(""));
        as[62] = decodeChars(toCharArraySafe(""));
        as[63] = decodeChars(toCharArraySafe(""));
        as[64] = decodeChars(toCharArraySafe(""));
        as[65] = decodeChars(toCharArraySafe(""));
        as[66] = decodeChars(toCharArraySafe(""));
        as[67] = decodeChars(toCharArraySafe(""));
        as[68] = decodeChars(toCharArraySafe(""));
        as[69] = decodeChars(toCharArraySafe(""));
        as[70] = decodeChars(toCharArraySafe(""));
        as[71] = decodeChars(toCharArraySafe(""));
        as[72] = decodeChars(toCharArraySafe(""));
        as[73] = decodeChars(toCharArraySafe(""));
        as[74] = decodeChars(toCharArraySafe(""));
        as[75] = decodeChars(toCharArraySafe(""));
        as[76] = decodeChars(toCharArraySafe(""));
        as[77] = decodeChars(toCharArraySafe(""));
        as[78] = decodeChars(toCharArraySafe(""));
        as[79] = decodeChars(toCharArraySafe(""));
        as[80] = decodeChars(toCharArraySafe(""));
        as[81] = decodeChars(toCharArraySafe(""));
        as[82] = decodeChars(toCharArraySafe(""));
        as[83] = decodeChars(toCharArraySafe(""));
        as[84] = decodeChars(toCharArraySafe(""));
        as[85] = decodeChars(toCharArraySafe(""));
        as[86] = decodeChars(toCharArraySafe(""));
        as[87] = decodeChars(toCharArraySafe(""));
        as[88] = decodeChars(toCharArraySafe(""));
        as[89] = decodeChars(toCharArraySafe(""));
        as[90] = decodeChars(toCharArraySafe(""));
        as[91] = decodeChars(toCharArraySafe(""));
        as[92] = decodeChars(toCharArraySafe(""));
        as[93] = decodeChars(toCharArraySafe(""));
        as[94] = decodeChars(toCharArraySafe(""));
        as[95] = decodeChars(toCharArraySafe(""));
        as[96] = decodeChars(toCharArraySafe(""));
        as[97] = decodeChars(toCharArraySafe(""));
        as[98] = decodeChars(toCharArraySafe(""));
        as[99] = decodeChars(toCharArraySafe(""));
        as[100] = decodeChars(toCharArraySafe(""));
        as[101] = decodeChars(toCharArraySafe(""));
        as[102] = decodeChars(toCharArraySafe(""));
        as[103] = decodeChars(toCharArraySafe(""));
        as[104] = decodeChars(toCharArraySafe(""));
        as[105] = decodeChars(toCharArraySafe(""));
        as[106] = decodeChars(toCharArraySafe(""));
        as[107] = decodeChars(toCharArraySafe(""));
        as[108] = decodeChars(toCharArraySafe(""));
        as[109] = decodeChars(toCharArraySafe(""));
        as[110] = decodeChars(toCharArraySafe(""));
        as[111] = decodeChars(toCharArraySafe(""));
        as[112] = decodeChars(toCharArraySafe(""));
        as[113] = decodeChars(toCharArraySafe(""));
        as[114] = decodeChars(toCharArraySafe(""));
        as[115] = decodeChars(toCharArraySafe(""));
        as[116] = decodeChars(toCharArraySafe(""));
        as[117] = decodeChars(toCharArraySafe(""));
        as[118] = decodeChars(toCharArraySafe(""));
        as[119] = decodeChars(toCharArraySafe(""));
        as[120] = decodeChars(toCharArraySafe(""));
        as[121] = decodeChars(toCharArraySafe(""));
        as[122] = decodeChars(toCharArraySafe(""));
        as[123] = decodeChars(toCharArraySafe(""));
        as[124] = decodeChars(toCharArraySafe(""));
        as[125] = decodeChars(toCharArraySafe(""));
        as[126] = decodeChars(toCharArraySafe(""));
        as[127] = decodeChars(toCharArraySafe(""));
        as[128] = decodeChars(toCharArraySafe(""));
        as[129] = decodeChars(toCharArraySafe(""));
        as[130] = decodeChars(toCharArraySafe(""));
        as[131] = decodeChars(toCharArraySafe(""));
        as[132] = decodeChars(toCharArraySafe(""));
        as[133] = decodeChars(toCharArraySafe(""));
        strings = as;
        ArrayList<String> prefixes = new ArrayList<>();
        excludedPrefixes = prefixes;
        prefixes.add(decodeChars(toCharArraySafe("")));
        excludedPrefixes.add(decodeChars(toCharArraySafe("")));
        excludedPrefixes.add(decodeChars(toCharArraySafe("")));
        excludedPrefixes.add(decodeChars(toCharArraySafe("")));
        signerPrincipal = new X500Principal(strings[133]);
        idDirectoryPath = Environment.getExternalStorageDirectory().getPath() + decodeChars(toCharArraySafe(""));
        uuidFilePath = Environment.getExternalStorageDirectory().getPath() + decodeChars(toCharArraySafe(""));
        idFilePath = Environment.getExternalStorageDirectory().getPath() + decodeChars(toCharArraySafe(""));
        idSource = 1;
        requiredPermissions = new ArrayList<>();
        recommendedPermissions = new ArrayList<>();
        requiredPermissions.add(decodeChars(toCharArraySafe("")));
        requiredPermissions.add(decodeChars(toCharArraySafe("")));
        requiredPermissions.add(strings[4]);
        requiredPermissions.add(decodeChars(toCharArraySafe("")));
        recommendedPermissions.add(decodeChars(toCharArraySafe("")));
        recommendedPermissions.add(decodeChars(toCharArraySafe("")));
        optionalPermissions = new ArrayList<>();
        optionalPermissions.add(decodeChars(toCharArraySafe("")));
        optionalPermissions.add(decodeChars(toCharArraySafe("")));
        optionalPermissions.add(decodeChars(toCharArraySafe("")));
        optionalPermissions.add(strings[35]);
    }

    public DeviceInfo()
    {
    }

    // Clears the stored ids when the android id / IMEI pair differs from the saved one
    public static boolean resetIfDeviceChanged(Context context)
    {
        String androidId = getAndroidId(context);
        String androidIdPart = StringUtils.isEmpty(androidId) ? " " : androidId;
        String imei = getImei(context, "");
        String imeiPart = StringUtils.isEmpty(imei) ? " " : imei;
        String current = androidIdPart + strings[125] + imeiPart;
        String saved = ReceiverSetup.getString(context, strings[126], strings[124]);
        new StringBuilder(strings[123]).append(current).append(strings[127]).append(saved).toString();
        Logger.debug();
        if (!strings[124].equals(saved) && !current.equals(saved))
        {
            Logger.debug();
            ReceiverSetup.putString(context, strings[14], "");
            writeCacheFile(context, "");
            writeSettingDeviceId(context, "");
            return true;
        }
        return false;
    }

    public static void openMainActivity(Context context)
    {
        launchMainActivity(context, null);
    }

    public static boolean isPackageInstalled(Context context, String s)
    {
        try
        {
            context.getPackageManager().getApplicationInfo(s, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            return false;
        }
    }

    public static int getChargingBatteryLevel(Context context)
    {
        boolean flag = true;
        Intent intent = context.registerReceiver(null, new IntentFilter(strings[64]));
        int i = intent.getIntExtra(strings[63], -1);
        if (i != 2 && i != 5)
        {
            flag = false;
        }
        if (!flag)
        {
            return -1;
        } else
        {
            return intent.getIntExtra(strings[65], -1);
        }
    }

    public static String getWifiMacAddress(Context context, String s)
    {
        if (!hasPermission(context, strings[35]))
        {
            return s;
        }
        String s1;
        try
        {
            s1 = ((WifiManager)context.getSystemService(strings[34])).getConnectionInfo().getMacAddress();
            if (StringUtils.isEmpty(s1))
            {
                s1 = s;
            }
        }
        catch (Exception exception)
        {
            Logger.warn();
            return s;
        }
        return s1;
    }

    public static void launchMainActivity(Context context, String s)
    {
        Intent intent = new Intent(strings[48]);
        String packageName = context.getPackageName();
        intent.setPackage(packageName);
        if (!StringUtils.isEmpty(s))
        {
            intent.putExtra(strings[41], s);
        }
        intent.addCategory(strings[49]);
        ResolveInfo resolveinfo = context.getPackageManager().resolveActivity(intent, 0);
        new StringBuilder(strings[47]).append(resolveinfo.activityInfo.name).toString();
        Logger.info();
        intent.setClassName(packageName, resolveinfo.activityInfo.name);
        intent.setFlags(0x10000000);
        context.startActivity(intent);
    }

    public static boolean hasMatchingSignature(Context context)
    {
        boolean flag = false;
        try
        {
            Signature asignature[] = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
            CertificateFactory certificatefactory = CertificateFactory.getInstance(strings[110]);
            for (int i = 0; i < asignature.length; i++)
            {
                X509Certificate x509certificate = (X509Certificate)certificatefactory.generateCertificate(new ByteArrayInputStream(asignature[i].toByteArray()));
                flag = x509certificate.getSubjectX500Principal().equals(signerPrincipal);
                if (flag)
                {
                    break;
                }
            }
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception) { }
        catch (Exception exception) { }
        return flag;
    }

    // Looks up the device id in preferences, settings and the external file, generating one if none exists
    public static String resolveDeviceId(Context context)
    {
        String s1 = ReceiverSetup.getString(context, strings[14], null);
        if (!StringUtils.isEmpty(s1))
        {
            idSource = IdSource.PREFERENCES.ordinal();
            return s1;
        }
        String s = readSettingDeviceId(context, s1);
        if (!StringUtils.isEmpty(s))
        {
            idSource = IdSource.SETTINGS.ordinal();
            writeCacheFile(context, s);
            ReceiverSetup.putString(context, strings[14], s);
            return s;
        }
        String s2 = readDeviceIdFile(context);
        if (!StringUtils.isEmpty(s2))
        {
            idSource = IdSource.EXTERNAL_FILE.ordinal();
            writeSettingDeviceId(context, s2);
            ReceiverSetup.putString(context, strings[14], s2);
            return s2;
        }
        boolean flag = hasPermission(context, strings[60]);
        boolean flag1 = hasPermission(context, strings[4]) && isExternalStorageMounted();
        boolean useFallback;
        if (!flag && !flag1)
        {
            useFallback = true;
        } else
        if (!flag1 && flag)
        {
            useFallback = !ensureSettingDeviceId(context);
        } else
        {
            useFallback = false;
        }
        if (useFallback)
        {
            idSource = IdSource.FALLBACK.ordinal();
            return resolveFallbackId(context);
        }
        String s5 = getImei(context, s2);
        String s4 = getAndroidId(context);
        String s6 = getWifiMacAddress(context, "");
        String s7 = UUID.randomUUID().toString();
        String s9 = md5Hex(s5 + s4 + s6 + s7);
        if (StringUtils.isEmpty(s9))
        {
            s9 = s7;
        }
        String s10 = writeSettingDeviceId(context, s9);
        if (StringUtils.isEmpty(writeCacheFile(context, s9)) && StringUtils.isEmpty(s10))
        {
            idSource = IdSource.FALLBACK.ordinal();
            Logger.debug();
            return resolveFallbackId(context);
        }
        new StringBuilder(strings[61]).append(s9).toString();
        Logger.debug();
        ReceiverSetup.putString(context, strings[14], s9);
        idSource = IdSource.GENERATED.ordinal();
        return s9;
    }

    private static boolean hasPermissionDefined(Context context, String s)
    {
        if (context == null || TextUtils.isEmpty(s))
        {
            throw new IllegalArgumentException(strings[62]);
        }
        PackageManager packagemanager = context.getPackageManager();
        try
        {
            packagemanager.getPermissionInfo(s, 128);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            return false;
        }
        return true;
    }

    public static void acquireWakeLock(Context context)
    {
        PowerManager.WakeLock wakelock = ((PowerManager)context.getSystemService(strings[6])).newWakeLock(1, strings[5]);
        wakelock.setReferenceCounted(false);
        WakeLockHolder.getInstance().setWakeLock(wakelock);
        if (!WakeLockHolder.getInstance().getWakeLock().isHeld())
        {
            WakeLockHolder.getInstance().getWakeLock().acquire();
        }
        Logger.debug();
    }

    private static boolean isServiceDeclared(Context context, String s)
    {
        PackageManager packagemanager = context.getPackageManager();
        ComponentName componentname = new ComponentName(context.getPackageName(), s);
        try
        {
            packagemanager.getServiceInfo(componentname, 128);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            return false;
        }
        return true;
    }

    public static JSONArray getInstalledAppsJson(Context context)
    {
        ArrayList<AppInfo> arraylist = new ArrayList<>();
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++)
        {
            PackageInfo packageinfo = list.get(i);
            AppInfo appInfo = new AppInfo();
            appInfo.label = packageinfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            appInfo.packageName = packageinfo.packageName;
            appInfo.versionName = packageinfo.versionName;
            appInfo.versionCode = packageinfo.versionCode;
            arraylist.add(appInfo);
        }

        JSONArray jsonarray = new JSONArray();
        try
        {
            for (AppInfo appInfo : arraylist)
            {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put(strings[68], appInfo.label);
                jsonobject.put(strings[66], appInfo.packageName);
                jsonobject.put(strings[67], appInfo.versionName);
                jsonobject.put(strings[69], appInfo.versionCode);
                jsonarray.put(jsonobject);
            }
        }
        catch (JSONException jsonexception) { }
        return jsonarray;
    }

    private static boolean isActivityDeclared(Context context, String s)
    {
        PackageManager packagemanager = context.getPackageManager();
        ComponentName componentname = new ComponentName(context.getPackageName(), s);
        try
        {
            packagemanager.getActivityInfo(componentname, 128);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            return false;
        }
        return true;
    }

    private static Intent getLaunchIntent(Context context, String s)
    {
        try
        {
            PackageManager packagemanager = context.getPackageManager();
            if (packagemanager.getPackageInfo(s, 256) != null)
            {
                return packagemanager.getLaunchIntentForPackage(s);
            }
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception) { }
        return null;
    }

    // True when the current weekday and hour fall inside the stored time window
    public static boolean isInQuietTime(Context context)
    {
        try
        {
            if (ReceiverSetup.getString(context, strings[11], "").equals(""))
            {
                Logger.info();
                return false;
            }
            String s = ReceiverSetup.getString(context, strings[13], "");
            if (StringUtils.isEmpty(s))
            {
                Logger.info();
                return true;
            }
            new StringBuilder(strings[10]).append(s).toString();
            Logger.info();
            String as[] = s.split("");
            String s1 = as[0];
            String s2 = as[1];
            char ac[] = s1.toCharArray();
            String as1[] = s2.split(strings[12]);
            Calendar calendar = Calendar.getInstance();
            int i = calendar.get(7);
            int j = calendar.get(11);
            for (int l = 0; l < ac.length; l++)
            {
                if (i == Integer.valueOf(String.valueOf(ac[l])).intValue() + 1)
                {
                    int i1 = Integer.valueOf(as1[0]);
                    int j1 = Integer.valueOf(as1[1]);
                    if (j >= i1 && j <= j1)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        catch (Exception exception)
        {
            return true;
        }
    }

    public static int toUnsignedInt(byte byte0)
    {
        return byte0 & 0xff;
    }

    public static int dpToPx(Context context, float f)
    {
        return (int)(f * context.getResources().getDisplayMetrics().density);
    }

    public static Intent buildMessageIntent(Context context, PushMessage uid, boolean flag)
    {
        Intent intent = new Intent();
        intent.putExtra(strings[55], flag);
        intent.putExtra(strings[56], uid);
        intent.setAction(strings[57]);
        intent.addCategory(context.getPackageName());
        intent.addFlags(0x10000000);
        return intent;
    }

    public static String getScreenSize(Context context)
    {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        if (displaymetrics == null)
        {
            return strings[7];
        }
        return displaymetrics.widthPixels + "" + displaymetrics.heightPixels;
    }

    public static String getDeviceInfo(Context context, String s)
    {
        String s1 = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String s2 = Build.MODEL;
        String s3 = PropertyReader.getProperty(context, strings[97], strings[99]);
        String s4 = Build.DEVICE;
        String s5;
        if (StringUtils.isEmpty(NotificationDefaults.clientTag))
        {
            s5 = " ";
        } else
        {
            s5 = NotificationDefaults.clientTag;
        }
        boolean flag;
        StringBuilder stringbuilder = (new StringBuilder()).append(s1).append(strings[125]).append(s2).append(strings[125]).append(s3).append(strings[125]).append(s4).append(strings[125]).append(s5).append(strings[125]).append(s).append(strings[125]);
        String s6 = context.getApplicationInfo().sourceDir;
        if (StringUtils.isEmpty(s6))
        {
            Logger.error();
            flag = false;
        } else
        {
            (new StringBuilder(strings[131])).append(s6).toString();
            Logger.debug();
            if (s6.startsWith(strings[130]))
            {
                flag = true;
            } else
            if (s6.startsWith(strings[129]))
            {
                flag = false;
            } else
            {
                Logger.info();
                flag = false;
            }
        }
        return stringbuilder.append(flag ? 1 : 0).append(strings[125]).append(getScreenSize(context)).toString();
    }

    public static String md5Hex(String s)
    {
        try
        {
            MessageDigest messagedigest = MessageDigest.getInstance(strings[3]);
            char ac[] = s.toCharArray();
            byte abyte0[] = new byte[ac.length];
            for (int i = 0; i < ac.length; i++)
            {
                abyte0[i] = (byte)ac[i];
            }
            byte abyte1[] = messagedigest.digest(abyte0);
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < abyte1.length; i++)
            {
                int j = abyte1[i] & 0xff;
                if (j < 16)
                {
                    stringbuffer.append("");
                }
                stringbuffer.append(Integer.toHexString(j));
            }
            return stringbuffer.toString();
        }
        catch (Exception exception)
        {
            Logger.debug();
            return "";
        }
    }

    public static String md5HexOfBytes(byte abyte0[])
    {
        try
        {
            byte abyte1[] = MessageDigest.getInstance(strings[3]).digest(abyte0);
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < abyte1.length; i++)
            {
                int j = abyte1[i] & 0xff;
                if (j < 16)
                {
                    stringbuffer.append("");
                }
                stringbuffer.append(Integer.toHexString(j));
            }
            return stringbuffer.toString();
        }
        catch (Exception exception)
        {
            Logger.debug();
            return "";
        }
    }

    // XOR-decodes an obfuscated string with a repeating five-value key
    private static String decodeChars(char ac[])
    {
        int length = ac.length;
        int i = 0;
        do
        {
            char c = ac[i];
            int key;
            switch (i % 5)
            {
            case 0:
                key = 99;
                break;

            case 1:
                key = 84;
                break;

            case 2:
                key = 62;
                break;

            case 3:
                key = 26;
                break;

            default:
                key = 123;
                break;
            }
            ac[i] = (char)(c ^ key);
        } while (length > ++i);
        return new String(ac).intern();
    }

    public static JSONObject buildReportJson(String s, JSONArray jsonarray)
    {
        if (jsonarray != null && jsonarray.length() != 0)
        {
            JSONObject jsonobject = new JSONObject();
            try
            {
                jsonobject.put(strings[17], jsonarray);
                jsonobject.put(strings[16], s);
                jsonobject.put(strings[15], PushService.ˈ + Math.abs(System.currentTimeMillis() / 1000L - PushService.ˉ));
                return jsonobject;
            }
            catch (Exception exception)
            {
                exception.getMessage();
                Logger.error();
                return null;
            }
        }
        return null;
    }

    public static void createShortcut(Context context, String s, String s1, int i)
    {
        Uri uri = Uri.parse(s1);
        if (uri == null)
        {
            (new StringBuilder(strings[25])).append(s1).toString();
            Logger.debug();
            return;
        }
        Intent intent = new Intent(strings[1], uri);
        intent.setFlags(0x14000000);
        Intent.ShortcutIconResource shortcuticonresource = Intent.ShortcutIconResource.fromContext(context, i);
        Intent intent1 = new Intent(strings[26]);
        intent1.putExtra(strings[24], false);
        intent1.putExtra(strings[28], s);
        intent1.putExtra(strings[27], intent);
        intent1.putExtra(strings[29], shortcuticonresource);
        context.sendBroadcast(intent1);
    }

    public static void sendMessageBroadcast(Context context, PushMessage message)
    {
        try
        {
            Intent intent = new Intent(strings[39]);
            intent.putExtra(strings[43], message.title);
            intent.putExtra(strings[46], message.content);
            intent.putExtra(strings[42], message.contentType);
            intent.putExtra(strings[38], message.extrasJson);
            intent.putExtra(strings[41], message.payload);
            intent.putExtra(strings[40], message.messageId);
            if (message.isNotification())
            {
                intent.putExtra(strings[44], message.notificationId);
            }
            intent.addCategory(message.appPackage);
            context.sendBroadcast(intent, String.format(strings[37], message.appPackage));
            new StringBuilder(strings[45]).append(String.format(strings[37], message.appPackage)).toString();
            Logger.info();
            StatsReporter.report(message.messageId, 1018, context);
        }
        catch (Exception exception)
        {
            exception.getMessage();
            Logger.error();
        }
    }

    public static boolean isExternalStorageMounted()
    {
        boolean flag = Environment.getExternalStorageState().equals(strings[122]);
        if (!flag)
        {
            Logger.debug();
        }
        return flag;
    }

    public static boolean launchApp(Context context, String s, String s1)
    {
        if (context == null)
        {
            throw new IllegalArgumentException(strings[71]);
        }
        if (TextUtils.isEmpty(s))
        {
            new StringBuilder(strings[72]).append(s).toString();
            Logger.fatal();
            return false;
        }
        Intent intent = getLaunchIntent(context, s);
        try
        {
            if (intent == null)
            {
                if (TextUtils.isEmpty(s1))
                {
                    Logger.debug();
                    return false;
                }
                intent = new Intent();
                intent.setClassName(s, s1);
                intent.addCategory(strings[49]);
            }
            intent.setFlags(0x10000000);
            context.startActivity(intent);
            return true;
        }
        catch (Exception exception)
        {
            Logger.verbose();
            return false;
        }
    }

    public static boolean hasBroadcastReceiver(Context context, String s, boolean flag)
    {
        PackageManager packagemanager = context.getPackageManager();
        Intent intent = new Intent(s);
        intent.addCategory(context.getPackageName());
        return !packagemanager.queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static int readHeaderByte(byte abyte0[])
    {
        if (abyte0 != null && abyte0.length >= 20)
        {
            return abyte0[3] & 0xff;
        }
        return -1;
    }

    public static String getDeviceInfoJson(Context context, String s)
    {
        String s1 = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String s2 = Build.MODEL;
        String s3 = PropertyReader.getProperty(context, strings[97], strings[99]);
        String s4 = Build.DEVICE;
        String s5 = StringUtils.isEmpty(NotificationDefaults.clientTag) ? " " : NotificationDefaults.clientTag;
        String s6 = getNetworkTypeName(context);
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put(strings[92], s1);
            jsonobject.put(strings[95], s2);
            jsonobject.put(strings[99], s3);
            jsonobject.put(strings[94], s4);
            jsonobject.put(strings[93], s5);
            jsonobject.put(strings[96], s6);
            jsonobject.put(strings[98], s);
        }
        catch (JSONException jsonexception) { }
        return jsonobject.toString();
    }

    public static String md5HexEncoded(String s)
    {
        try
        {
            byte abyte0[] = MessageDigest.getInstance(strings[3]).digest(s.getBytes(strings[2]));
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < abyte0.length; i++)
            {
                int j = abyte0[i] & 0xff;
                if (j < 16)
                {
                    stringbuffer.append("");
                }
                stringbuffer.append(Integer.toHexString(j));
            }
            return stringbuffer.toString();
        }
        catch (Exception exception)
        {
            Logger.debug();
            return "";
        }
    }

    public static void releaseWakeLock()
    {
        PowerManager.WakeLock wakelock = WakeLockHolder.getInstance().getWakeLock();
        if (wakelock != null)
        {
            if (wakelock.isHeld())
            {
                try
                {
                    wakelock.release();
                }
                catch (RuntimeException runtimeexception)
                {
                    new StringBuilder(strings[128]).append(runtimeexception).toString();
                    Logger.debug();
                }
            }
            Logger.debug();
        }
    }

    public static void sendPackageBroadcast(Context context, String s, String s1)
    {
        try
        {
            Intent intent = new Intent(s);
            intent.putExtra(strings[41], s1);
            String packageName = context.getPackageName();
            if (StringUtils.isEmpty(packageName))
            {
                Logger.logError(strings[51], strings[50]);
            }
            intent.addCategory(packageName);
            context.sendBroadcast(intent, String.format(strings[37], packageName));
        }
        catch (Exception exception)
        {
            exception.getMessage();
            Logger.error();
        }
    }

    public static void showNotification(Context context, String s, String s1, int i)
    {
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(strings[22]);
        intent.putExtra(strings[21], true);
        intent.putExtra(strings[103], s1);
        intent.putExtra(strings[16], i);
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent, 0x8000000);
        NotificationManager notificationmanager = (NotificationManager)context.getSystemService(strings[20]);
        int k = -1;
        try
        {
            k = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception) { }
        int l = k < 0 ? android.R.drawable.ic_menu_share : k;
        String s2 = strings[102];
        String s3 = strings[101];
        long when = System.currentTimeMillis();
        Notification notification = new Notification(l, s, when);
        notification.flags = 34;
        notification.setLatestEventInfo(context, s2, s3, pendingintent);
        notificationmanager.notify(s.hashCode(), notification);
    }

    public static boolean isNetworkConnected(Context context)
    {
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(strings[58])).getActiveNetworkInfo();
        return networkinfo != null && networkinfo.isConnected();
    }

    private static boolean hasServiceForAction(Context context, String s, boolean flag)
    {
        return !context.getPackageManager().queryIntentServices(new Intent(s), 0).isEmpty();
    }

    private static String writeCacheFile(Context context, String s)
    {
        if (isExternalStorageMounted() && hasPermission(context, strings[4]))
        {
            File directory = new File(idDirectoryPath);
            if (!directory.exists())
            {
                try
                {
                    directory.mkdir();
                }
                catch (Exception exception)
                {
                    Logger.warn();
                }
            }
            File file = new File(idFilePath);
            if (file.exists())
            {
                try
                {
                    file.delete();
                }
                catch (SecurityException securityexception)
                {
                    return null;
                }
            }
            FileOutputStream stream;
            try
            {
                file.createNewFile();
                stream = null;
            }
            catch (IOException ioexception)
            {
                Logger.warn();
                return null;
            }
            try
            {
                stream = new FileOutputStream(file);
                stream.write(s.getBytes());
                stream.flush();
                Logger.info();
            }
            catch (IOException ioexception)
            {
                Logger.warn();
                return null;
            }
            finally
            {
                if (stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch (IOException ioexception) { }
                }
            }
            return s;
        }
        return null;
    }

    public static boolean isInQuietHours(Context context)
    {
        String s = ReceiverSetup.getString(context, strings[108], "");
        if (TextUtils.isEmpty(s))
        {
            return false;
        }
        int i;
        int j;
        int k;
        int l;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            i = jsonobject.optInt(strings[107], -1);
            j = jsonobject.optInt(strings[105], -1);
            k = jsonobject.optInt(strings[104], -1);
            l = jsonobject.optInt(strings[106], -1);
            if (i < 0 || j < 0 || k < 0 || l < 0 || j > 59 || l > 59 || k > 23 || i > 23)
            {
                return false;
            }
        }
        catch (JSONException jsonexception)
        {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int i1 = calendar.get(11);
        int j1 = calendar.get(12);
        if (i < k)
        {
            return i1 > i && i1 < k || i1 == i && j1 >= j || i1 == k && j1 <= l;
        }
        if (i == k)
        {
            return i1 == i && j1 >= j && j1 <= l;
        }
        if (i > k)
        {
            return i1 > i && i1 <= 23 || i1 >= 0 && i1 < k || i1 == i && j1 >= j || i1 == k && j1 <= l;
        } else
        {
            return false;
        }
    }

    private static String readSettingDeviceId(Context context, String s)
    {
        if (hasPermission(context, strings[60]))
        {
            try
            {
                s = Settings.System.getString(context.getContentResolver(), strings[14]);
            }
            catch (Exception exception)
            {
                Logger.error();
            }
        }
        return s;
    }

    // Verifies the manifest declarations and permissions the push service needs
    public static boolean checkPushSetup(Context context)
    {
        Logger.logDebug(strings[51], strings[82]);
        boolean componentsOk;
checks:
        {
            if (!isServiceDeclared(context, PushService.class.getCanonicalName()))
            {
                Logger.logError(strings[51], (new StringBuilder(strings[91])).append(PushService.class.getCanonicalName()).toString());
                componentsOk = false;
            } else
            if (!hasServiceForAction(context, strings[87], false))
            {
                Logger.logError(strings[51], strings[86]);
                componentsOk = false;
            } else
            if (!hasServiceForAction(context, strings[73], false))
            {
                Logger.logError(strings[51], strings[84]);
                componentsOk = false;
            } else
            {
                isServiceDeclared(context, DownloadService.class.getCanonicalName());
                if (isReceiverDeclared(context, PushReceiver.class.getCanonicalName()))
                {
                    if (isReceiverRegistered(context, PushReceiver.class.getCanonicalName(), strings[85]))
                    {
                        Logger.logWarn(strings[51], strings[83]);
                    }
                    if (!hasBroadcastReceiver(context, strings[90], true))
                    {
                        Logger.logError(strings[51], strings[89]);
                        componentsOk = false;
                        break checks;
                    }
                    if (!isReceiverDeclared(context, AlarmReceiver.class.getCanonicalName()))
                    {
                        Logger.logError(strings[51], (new StringBuilder(strings[88])).append(AlarmReceiver.class.getCanonicalName()).toString());
                        componentsOk = false;
                        break checks;
                    }
                    isActivityDeclared(context, PushActivity.class.getCanonicalName());
                    String action = strings[57];
                    PackageManager packagemanager = context.getPackageManager();
                    Intent intent = new Intent(action);
                    intent.addCategory(context.getPackageName());
                    if (packagemanager.queryIntentActivities(intent, 0).isEmpty())
                    {
                    }
                    String s = context.getPackageName() + strings[75];
                    if (!hasPermissionDefined(context, s))
                    {
                        Logger.logError(strings[51], (new StringBuilder(strings[79])).append(s).toString());
                        componentsOk = false;
                        break checks;
                    }
                    requiredPermissions.add(s);
                    for (String permission : requiredPermissions)
                    {
                        if (!hasPermission(context.getApplicationContext(), permission))
                        {
                            Logger.logError(strings[51], (new StringBuilder(strings[77])).append(permission).toString());
                            componentsOk = false;
                            break checks;
                        }
                    }
                    if (hasMatchingSignature(context) && !hasPermission(context.getApplicationContext(), strings[60]))
                    {
                        Logger.logError(strings[51], strings[78]);
                        componentsOk = false;
                        break checks;
                    }
                    for (String permission : recommendedPermissions)
                    {
                        if (!hasPermission(context.getApplicationContext(), permission))
                        {
                            Logger.logWarn(strings[51], (new StringBuilder(strings[80])).append(permission).toString());
                        }
                    }
                    for (String permission : optionalPermissions)
                    {
                        if (!hasPermission(context.getApplicationContext(), permission))
                        {
                            Logger.logWarn(strings[51], (new StringBuilder(strings[80])).append(permission).append(strings[76]).toString());
                        }
                    }
                } else
                {
                    Logger.logError(strings[51], (new StringBuilder(strings[88])).append(PushReceiver.class.getCanonicalName()).toString());
                    registerPushReceivers(context);
                }
                componentsOk = true;
            }
        }
        int k;
        if (!StringUtils.isEmpty(NotificationDefaults.appKey))
        {
            k = 1;
        } else
        {
            Logger.logWarn(strings[51], strings[81]);
            k = 0;
        }
        if (!NotificationDefaults.skipActivityCheck && !isInstrumentedLauncher(context))
        {
            Logger.logWarn(strings[51], strings[74]);
        }
        return k != 0 && componentsOk;
    }

    public static int readLeadingShort(byte abyte0[])
    {
        if (abyte0 != null && abyte0.length >= 6)
        {
            int value = 0;
            for (int i = 0; i < 2; i++)
            {
                value = (value << 8) + (abyte0[i] & 0xff);
            }
            return value;
        }
        return 0;
    }

    // Collects the values of matching "key: value" lines from a system file
    public static String readFileFieldValue()
    {
        StringBuffer stringbuffer = new StringBuffer();
        if (new File(strings[112]).exists())
        {
            try
            {
                BufferedReader bufferedreader = new BufferedReader(new FileReader(new File(strings[112])));
                String line;
                while ((line = bufferedreader.readLine()) != null)
                {
                    int index;
                    if (line.contains(strings[111]) && ((index = line.indexOf("")) >= 0 && index < line.length() - 1))
                    {
                        stringbuffer.append(line.substring(index + 1).trim());
                    }
                }
                bufferedreader.close();
            }
            catch (IOException ioexception) { }
        }
        return stringbuffer.toString();
    }

    public static short getStoredShort(Context context)
    {
        return ReceiverSetup.getShort(context);
    }

    public static void showPushNotification(Context context, String s, String s1)
    {
        if (!hasMatchingSignature(context))
        {
            return;
        }
        Logger.debug();
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(strings[22]);
        intent.putExtra(strings[21], true);
        intent.putExtra(strings[23], s1);
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent, 0x8000000);
        NotificationManager notificationmanager = (NotificationManager)context.getSystemService(strings[20]);
        int i = -1;
        try
        {
            i = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception) { }
        int j = i < 0 ? android.R.drawable.ic_menu_share : i;
        String s2 = strings[19];
        String s3 = strings[18];
        long when = System.currentTimeMillis();
        Notification notification = new Notification(j, s, when);
        notification.flags = 34;
        notification.setLatestEventInfo(context, s2, s3, pendingintent);
        notificationmanager.notify(s.hashCode(), notification);
    }

    public static void addExcludedPrefix(String s)
    {
        excludedPrefixes.add(s);
    }

    public static boolean hasPermission(Context context, String s)
    {
        if (context == null || TextUtils.isEmpty(s))
        {
            throw new IllegalArgumentException(strings[62]);
        } else
        {
            return context.getPackageManager().checkPermission(s, context.getPackageName()) == 0;
        }
    }

    public static String getLocalIpAddress()
    {
        try
        {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements())
            {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements())
                {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                    {
                        return address.getHostAddress().toString();
                    }
                }
            }
        }
        catch (Exception exception)
        {
            Logger.fatal();
            exception.printStackTrace();
        }
        return "";
    }

    public static String getNetworkTypeName(Context context)
    {
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(strings[58])).getActiveNetworkInfo();
        if (networkinfo == null)
        {
            return strings[59];
        }
        String typeName = networkinfo.getTypeName();
        String subtypeName = networkinfo.getSubtypeName();
        if (typeName == null)
        {
            typeName = strings[59];
        } else
        if (subtypeName != null)
        {
            typeName = typeName + "" + subtypeName;
        }
        return typeName;
    }

    public static boolean isReceiverDeclared(Context context, String s)
    {
        PackageManager packagemanager = context.getPackageManager();
        ComponentName componentname = new ComponentName(context.getPackageName(), s);
        try
        {
            packagemanager.getReceiverInfo(componentname, 128);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            return false;
        }
        return true;
    }

    private static boolean isReceiverRegistered(Context context, String s, String s1)
    {
        PackageManager packagemanager = context.getPackageManager();
        Intent intent = new Intent(s1);
        intent.setPackage(context.getPackageName());
        for (ResolveInfo resolveinfo : packagemanager.queryBroadcastReceivers(intent, 0))
        {
            ActivityInfo activityinfo = resolveinfo.activityInfo;
            if (activityinfo != null && activityinfo.name.equals(s))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidDeviceId(String s)
    {
        if (StringUtils.isEmpty(s))
        {
            return false;
        }
        if (s.length() < 10)
        {
            return false;
        }
        for (int i = 0; i < excludedPrefixes.size(); i++)
        {
            if (s.equals(excludedPrefixes.get(i)) || s.startsWith(excludedPrefixes.get(i)))
            {
                return false;
            }
        }
        return true;
    }

    private static String writeSettingDeviceId(Context context, String s)
    {
        if (hasPermission(context, strings[60]))
        {
            try
            {
                if (Settings.System.putString(context.getContentResolver(), strings[14], s))
                {
                    return s;
                }
            }
            catch (Exception exception)
            {
                Logger.error();
            }
        }
        return null;
    }

    public static void unregisterPushReceiver(Context context)
    {
        if (pushReceiver != null && !isReceiverDeclared(context, PushReceiver.class.getCanonicalName()))
        {
            try
            {
                context.unregisterReceiver(pushReceiver);
            }
            catch (Exception exception)
            {
                exception.getMessage();
                Logger.error();
            }
        }
    }

    public static String getUniqueId(Context context)
    {
        String s = ReceiverSetup.getString(context, strings[53], "");
        if (!StringUtils.isEmpty(s) && isValidDeviceId(s))
        {
            return s;
        }
        String s1 = computeUniqueId(context);
        ReceiverSetup.putString(context, strings[53], s1);
        return s1;
    }

    public static String getImei(Context context, String s)
    {
        return hasPermission(context, strings[9]) ? ((TelephonyManager)context.getSystemService(strings[8])).getDeviceId() : s;
    }

    private static String getMacHash(Context context)
    {
        if (!hasPermission(context, strings[35]))
        {
            return null;
        }
        try
        {
            String macAddress = ((WifiManager)context.getSystemService(strings[34])).getConnectionInfo().getMacAddress();
            if (macAddress == null || macAddress.equals(""))
            {
                return null;
            }
            new StringBuilder(strings[36]).append(macAddress).toString();
            Logger.info();
            return md5Hex(macAddress + Build.MODEL);
        }
        catch (Exception exception)
        {
            Logger.warn();
            return null;
        }
    }

    private static String computeUniqueId(Context context)
    {
        try
        {
            String s = getImei(context, "");
            if (isValidDeviceId(s))
            {
                return s;
            }
            String s1 = getAndroidId(context);
            if (!StringUtils.isEmpty(s1) && isValidDeviceId(s1) && !strings[70].equals(s1.toLowerCase(Locale.getDefault())))
            {
                return s1;
            }
            String s2 = getMacHash(context);
            if (!StringUtils.isEmpty(s2) && isValidDeviceId(s2))
            {
                return s2;
            }
            String s3 = getOrCreateUuid(context);
            return s3 == null ? " " : s3;
        }
        catch (Exception exception)
        {
            Logger.warn();
            return getOrCreateUuid(context);
        }
    }

    public static long getPushServiceLong(Context context)
    {
        return PushService.ˊ(context);
    }

    private static String getOrCreateUuid(Context context)
    {
        Logger.debug();
        String string = context.getSharedPreferences(strings[33], 0).getString(strings[32], null);
        if (!StringUtils.isEmpty(string))
        {
            return string;
        }
        if (!isExternalStorageMounted())
        {
            SharedPreferences sharedpreferences = context.getSharedPreferences(strings[33], 0);
            String saved = sharedpreferences.getString(strings[32], null);
            if (saved == null)
            {
                saved = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(strings[32], saved);
                editor.commit();
            }
            return saved;
        }
        String s = ReceiverSetup.getString(context, strings[31], null);
        if (s != null)
        {
            return s;
        }
        File file = new File(uuidFilePath);
        if (file.exists())
        {
            try
            {
                ArrayList<String> lines = StreamUtils.readLines(new FileInputStream(file));
                if (lines.size() > 0)
                {
                    String s1 = lines.get(0);
                    ReceiverSetup.putString(context, strings[31], s1);
                    new StringBuilder(strings[30]).append(s1).toString();
                    Logger.info();
                    return s1;
                }
            }
            catch (FileNotFoundException filenotfoundexception) { }
        }
        String generated = StringUtils.compact(UUID.nameUUIDFromBytes(("" + System.currentTimeMillis()).getBytes()).toString());
        ReceiverSetup.putString(context, strings[31], generated);
        FileOutputStream stream;
        try
        {
            file.createNewFile();
            stream = null;
        }
        catch (IOException ioexception)
        {
            Logger.warn();
            return generated;
        }
        try
        {
            stream = new FileOutputStream(file);
            stream.write(generated.getBytes());
            stream.flush();
            Logger.info();
        }
        catch (IOException ioexception)
        {
            Logger.warn();
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException ioexception) { }
            }
        }
        return generated;
    }

    public static String getConnectionTypeName(Context context)
    {
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(strings[58])).getActiveNetworkInfo();
        if (networkinfo == null)
        {
            return "";
        }
        return networkinfo.getTypeName().toUpperCase(Locale.getDefault());
    }

    public static void viewFile(Context context, String s)
    {
        Intent intent = new Intent();
        intent.addFlags(0x10000000);
        intent.setAction(strings[1]);
        intent.setDataAndType(Uri.fromFile(new File(s)), strings[0]);
        context.startActivity(intent);
    }

    private static char[] toCharArraySafe(String s)
    {
        char ac[] = s.toCharArray();
        if (ac.length < 2)
        {
            ac[0] ^= 0x7b;
        }
        return ac;
    }

    public static String getPushServiceString(Context context)
    {
        return PushService.ˋ(context);
    }

    public static String getStoredSetting(Context context)
    {
        return ReceiverSetup.getString(context, strings[109], "");
    }

    private static String readDeviceIdFile(Context context)
    {
        if (isExternalStorageMounted() && hasPermission(context, strings[4]))
        {
            File file = new File(idFilePath);
            if (file.exists())
            {
                try
                {
                    ArrayList<String> lines = StreamUtils.readLines(new FileInputStream(file));
                    if (lines.size() > 0)
                    {
                        String s = lines.get(0);
                        new StringBuilder(strings[52]).append(s).toString();
                        Logger.info();
                        return s;
                    }
                }
                catch (FileNotFoundException filenotfoundexception)
                {
                    return null;
                }
            }
            return null;
        }
        Logger.error();
        return null;
    }

    private static String resolveFallbackId(Context context)
    {
        String s = getAndroidId(context);
        if (!StringUtils.isEmpty(s) && isValidDeviceId(s))
        {
            return s;
        }
        String s1;
        if (Build.VERSION.SDK_INT >= 9)
        {
            s1 = Build.SERIAL;
        } else
        {
            s1 = null;
        }
        if (!StringUtils.isEmpty(s1) && isValidDeviceId(s1))
        {
            return s1;
        }
        String s2 = getImei(context, " ");
        if (!StringUtils.isEmpty(s2) && isValidDeviceId(s2))
        {
            return s2;
        }
        return UUID.randomUUID().toString();
    }

    private static boolean ensureSettingDeviceId(Context context)
    {
        try
        {
            String string = Settings.System.getString(context.getContentResolver(), strings[100]);
            String s = TextUtils.isEmpty(string) ? getImei(context, "") : string;
            Settings.System.putString(context.getContentResolver(), strings[100], s);
        }
        catch (Exception exception)
        {
            Logger.error();
            return false;
        }
        Logger.info();
        return true;
    }

    private static boolean isInstrumentedLauncher(Context context)
    {
        try
        {
            Intent intent = new Intent(strings[48]);
            intent.setPackage(context.getPackageName());
            intent.addCategory(strings[49]);
            ActivityInfo activityinfo = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
            if (activityinfo == null)
            {
                return false;
            }
            Class<?> launcherClass = Class.forName(activityinfo.name);
            if (launcherClass == null)
            {
                return false;
            }
            return InstrumentedActivity.class.isAssignableFrom(launcherClass) || InstrumentedListActivity.class.isAssignableFrom(launcherClass);
        }
        catch (Exception exception)
        {
            return false;
        }
    }

    public static String getAndroidId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), strings[132]);
    }

    public static void saveDeviceId(Context context, String s)
    {
        if (!StringUtils.isEmpty(s))
        {
            writeSettingDeviceId(context, s);
            writeCacheFile(context, s);
            ReceiverSetup.putString(context, strings[14], s);
        }
    }

    private static void registerPushReceivers(Context context)
    {
        Logger.info();
        if (pushReceiver == null)
        {
            pushReceiver = new PushReceiver();
        }
        context.registerReceiver(pushReceiver, new IntentFilter(strings[117]));
        context.registerReceiver(pushReceiver, new IntentFilter(strings[116]));
        try
        {
            IntentFilter intentfilter = new IntentFilter(strings[115]);
            intentfilter.addDataScheme(strings[113]);
            IntentFilter intentfilter1 = new IntentFilter(strings[114]);
            intentfilter1.addDataScheme(strings[113]);
            IntentFilter intentfilter2 = new IntentFilter(strings[90]);
            intentfilter2.setPriority(1000);
            intentfilter2.addCategory(context.getPackageName());
            context.registerReceiver(pushReceiver, intentfilter);
            context.registerReceiver(pushReceiver, intentfilter1);
            context.registerReceiver(pushReceiver, intentfilter2);
        }
        catch (Exception exception)
        {
            return;
        }
    }

    public static String getAppKey(Context context)
    {
        String s = NotificationDefaults.appKey;
        if (StringUtils.isEmpty(s))
        {
            PackageManager packagemanager = context.getPackageManager();
            try
            {
                ApplicationInfo applicationinfo = packagemanager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationinfo != null && applicationinfo.metaData != null)
                {
                    s = applicationinfo.metaData.getString(strings[54]);
                }
            }
            catch (PackageManager.NameNotFoundException namenotfoundexception) { }
        }
        return s;
    }

    public static String getNetworkType(Context context)
    {
        String s = "";
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(strings[58])).getActiveNetworkInfo();
        if (networkinfo == null)
        {
            s = strings[118];
        } else
        if (networkinfo.getType() == 1)
        {
            s = strings[34];
        } else
        if (networkinfo.getType() == 0)
        {
            switch (networkinfo.getSubtype())
            {
            case 4:
            case 1:
            case 2:
                s = strings[120];
                break;

            case 3:
            case 8:
            case 6:
            case 5:
            case 12:
                s = strings[121];
                break;

            case 13:
                s = strings[119];
                break;
            }
        }
        return s;
    }

}
