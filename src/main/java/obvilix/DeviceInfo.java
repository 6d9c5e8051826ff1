/*
 * Gathers device, network and app facts for a push client and keeps one stable device id. All text
 * comes from the `strings` table, which the static block decodes once at class load, so every
 * method relies on that block having run. `resolveDeviceId` stores the id in up to three places
 * and copies it back into the others when found. The three places are preferences via
 * `ReceiverSetup`, a `Settings.System` entry and a file on external storage.
 * `resetIfDeviceChanged` empties all three when the android id / IMEI fingerprint changes. Other
 * helpers build `"*"`- or separator-joined strings and JSON reports, verify the manifest and
 * permissions, start activities, post notifications, send permission-guarded broadcasts and hold a
 * partial wake lock through `WakeLockHolder`.
 */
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

import analytics.ActionHandler;
import analytics.Logger2;
import analytics.NotificationDefaults;
import analytics.PropertyReader;
import analytics.ReceiverSetup;
import analytics.StatsReporter;
import analytics.StreamUtils;
import analytics.StringUtils;
import analytics.WakeLockHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo
{

    /**
     * Created on first use by `registerPushReceivers` and reused for every later registration.
     * `unregisterPushReceiver` unregisters it only when `PushReceiver` is not declared in the
     * manifest, which is the only case in which it gets registered here.
     */
    private static PushReceiver pushReceiver;
    /**
     * Every method reads this table by fixed index, so an entry's position is part of its meaning.
     * New entries must go at the end so that existing indexes keep pointing at the same text.
     */
    private static final String[] strings;
    /**
     * `isValidDeviceId` rejects any candidate that equals or starts with one of these entries.
     * `addExcludedPrefix` can append more at run time, and later checks then reject those as well.
     */
    private static List<String> excludedPrefixes;
    /**
     * `hasMatchingSignature` compares each signing certificate's subject against this principal.
     * Signing permissions and one notification path depend on that match.
     */
    private static final X500Principal signerPrincipal;
    /**
     * The parent directory of `idFilePath`. `writeCacheFile` creates it with a single `mkdir` when
     * it is absent.
     */
    private static final String idDirectoryPath;
    /**
     * `readDeviceIdFile` reads the first line of this file, and `writeCacheFile` deletes and
     * rewrites it. Like the other paths, it is fixed at class load from the external storage
     * directory of that moment.
     */
    private static final String idFilePath;
    /**
     * Holds the `IdSource` ordinal of the last lookup done by `resolveDeviceId`. It starts at 1
     * from the static block and is overwritten on every call.
     */
    public static int idSource;
    /**
     * `checkPushSetup` treats a missing grant for any of these as a setup failure. It also appends
     * the app's own message permission to this list before it checks the entries.
     */
    private static final ArrayList<String> requiredPermissions;
    /**
     * `checkPushSetup` only logs a warning for each permission in this list that is not granted.
     */
    private static final ArrayList<String> recommendedPermissions;
    /**
     * `getOrCreateUuid` reads the first line of this file when preferences hold no UUID. It writes
     * a newly generated UUID here when that read finds nothing.
     */
    private static final String uuidFilePath;
    /**
     * These are also only warned about, with an extra marker from `strings[76]` so that the log
     * shows them as optional.
     */
    private static final ArrayList<String> optionalPermissions;

    // Decodes the string table, then builds the id file paths and the permission lists
    static
    {
        // The array size must stay one above the highest index used, here 133, or the last
        // assignment throws during class loading.
        String as[] = new String[134];
        as[0] = decodeChars(toCharArraySafe("\002$Nv\022\0005Js\024\015{Ht\037M5P~\011\014=Z4\013\0027U{\034\006y_h\030\013=H\177")); // application/vnd.android.package-archive
        as[1] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\0027Js\024\015zhS>4")); // android.intent.action.VIEW
        as[2] = decodeChars(toCharArraySafe("6\000x7C")); // UTF-8
        as[3] = decodeChars(toCharArraySafe(".\020\013")); // MD5
        as[4] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4,1\035j_$&\014j_)-\025rE(7\033l[<&")); // android.permission.WRITE_EXTERNAL_STORAGE
        as[5] = decodeChars(toCharArraySafe(")\004Ki\023Y\004Ki\02345U\1777\0147U")); // JPush:PushWakeLock
        as[6] = decodeChars(toCharArraySafe("\023;I\177\011")); // power
        as[7] = decodeChars(toCharArraySafe("S~\016")); // 0*0
        as[8] = decodeChars(toCharArraySafe("\023<Qt\036")); // phone
        as[9] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4)&\025zE++\033p_$0\000\177N>")); // android.permission.READ_PHONE_STATE
        as[10] = decodeChars(toCharArraySafe("\023!Mr[\027=S\177AC")); // push time: 
        as[11] = decodeChars(toCharArraySafe("\023!Mr$\027=S\177$\006:_x\027\006")); // push_time_enable
        as[12] = decodeChars(toCharArraySafe("?\012")); // \^
        as[13] = decodeChars(toCharArraySafe("\0201Jn\022\0153aj\016\020<an\022\0161")); // setting_push_time
        as[14] = decodeChars(toCharArraySafe("\011$Ki\023<0[l\022\0001as\037")); // jpush_device_id
        as[15] = decodeChars(toCharArraySafe("\012 Ww\036")); // itime
        as[16] = decodeChars(toCharArraySafe("\027-N\177")); // type
        as[17] = decodeChars(toCharArraySafe("\000;Pn\036\015 ")); // content
        as[18] = decodeChars(toCharArraySafe("75N:\017\014tM\177\036C V\177[\0071J{\022\017'")); // Tap to see the details
        as[19] = decodeChars(toCharArraySafe("3!Mr[\015;Js\030\006")); // Push notice
        as[20] = decodeChars(toCharArraySafe("\015;Js\035\0127_n\022\014:")); // notification
        as[21] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zwI$7\035nI")); // cn.jpush.android.IS_TIPS
        as[22] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zWt\017\006:J45,\000w\\2 \025jS4-\013qJ>-\021zE+1\033fC")); // cn.jpush.android.intent.NOTIFICATION_OPENED_PROXY
        as[23] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zjS+0\013s_(0\025y_")); // cn.jpush.android.TIPS_MESSAGE
        as[24] = decodeChars(toCharArraySafe("\007!Nv\022\0005J\177")); // duplicate
        as[25] = decodeChars(toCharArraySafe("\012:H{\027\0120\036i\023\014&Jy\016\027tKh\022Yt")); // invalid shortcut uri: 
        as[26] = decodeChars(toCharArraySafe("\000;S4\032\0150Lu\022\007zR{\016\0157V\177\011M5]n\022\014:\020S50\000\177V7<\007vU)7\027kN")); // com.android.launcher.action.INSTALL_SHORTCUT
        as[27] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\006,Jh\032M'Vu\011\0277KnU*\032j_57")); // android.intent.extra.shortcut.INTENT
        as[28] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\006,Jh\032M'Vu\011\0277KnU-\025s_")); // android.intent.extra.shortcut.NAME
        as[29] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\006,Jh\032M'Vu\011\0277KnU*\027qT$1\021mU.1\027{")); // android.intent.extra.shortcut.ICON_RESOURCE
        as[30] = decodeChars(toCharArraySafe("\026!W~[\005&Qw[\005=R\177AC")); // uuid from file: 
        as[31] = decodeChars(toCharArraySafe("\011$Ki\023<!Ks\037")); // jpush_uuid
        as[32] = decodeChars(toCharArraySafe("\026!W~")); // uuid
        as[33] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\013\0211X\177\011\006:]\177\010M!Ks\037")); // cn.jpush.preferences.uuid
        as[34] = decodeChars(toCharArraySafe("\024=Xs")); // wifi
        as[35] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4: \027{I(<\003w\\2<\007j[/&")); // android.permission.ACCESS_WIFI_STATE
        as[36] = decodeChars(toCharArraySafe("\0165]:\032\0070L\177\010\020n\036")); // mac address: 
        as[37] = decodeChars(toCharArraySafe("F'\020j\036\0219Wi\010\012;P413\001mR$.\021mI:$\021")); // %s.permission.JPUSH_MESSAGE
        as[38] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007z{B/1\025")); // cn.jpush.android.EXTRA
        as[39] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zWt\017\006:J46&\007m[<&\013l_8&\035h_?")); // cn.jpush.android.intent.MESSAGE_RECEIVED
        as[40] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zsI<<\035z")); // cn.jpush.android.MSG_ID
        as[41] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zz[/\"")); // cn.jpush.android.DATA
        as[42] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007z}U57\021pN$7\015n_")); // cn.jpush.android.CONTENT_TYPE
        as[43] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zjS//\021")); // cn.jpush.android.TITLE
        as[44] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zpU/*\022wY:7\035qT$*\020")); // cn.jpush.android.NOTIFICATION_ID
        as[45] = decodeChars(toCharArraySafe("\0201P~[\027<[:\026\006'M{\034\006t\\h\024\0020]{\010\027tIs\017\013tN\177\011\016=Mi\022\014:\004:")); // send the message broadcast with permission: 
        as[46] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zs_(0\025y_")); // cn.jpush.android.MESSAGE
        as[47] = decodeChars(toCharArraySafe("\0165Wt[\0027Js\015\012 G [")); // main activity: 
        as[48] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\0027Js\024\015zs[2-")); // android.intent.action.MAIN
        as[49] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\0005J\177\034\014&G47\"\001pY3&\006")); // android.intent.category.LAUNCHER
        as[50] = decodeChars(toCharArraySafe("\027<[:\013\0027U{\034\006tP{\026\006tWi[\0069Nn\002")); // the package name is empty
        as[51] = decodeChars(toCharArraySafe(")\004Ki\023")); // JPush
        as[52] = decodeChars(toCharArraySafe("\0071Hs\030\006tW~[\005&Qw[\005=R\177AC")); // device id from file: 
        as[53] = decodeChars(toCharArraySafe("\011$Ki\023<!Ps\012\0261as\037")); // jpush_unique_id
        as[54] = decodeChars(toCharArraySafe(")\004kI3<\025nJ0&\015")); // JPUSH_APPKEY
        as[55] = decodeChars(toCharArraySafe("\012'so\027\027=\177y\017\012\"Wn\002")); // isMultiActivity
        as[56] = decodeChars(toCharArraySafe("\001;Zc")); // body
        as[57] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zKsU3!Mr:\000 Wl\022\027-")); // cn.jpush.android.ui.PushActivity
        as[58] = decodeChars(toCharArraySafe("\000;Pt\036\000 Wl\022\027-")); // connectivity
        as[59] = decodeChars(toCharArraySafe("6:Ut\024\024:")); // Unknown
        as[60] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4,1\035j_$0\021jN2-\023m")); // android.permission.WRITE_SETTINGS
        as[61] = decodeChars(toCharArraySafe("\0151I:\037\006\"Wy\036C=Z [")); // new device id: 
        as[62] = decodeChars(toCharArraySafe("\000;Pn\036\033 \036{\025\007tN\177\011\016=Mi\022\014:\036w\016\020 \036t\024\027t\\\177[\0069Nn\002")); // context and permission must not be empty
        as[63] = decodeChars(toCharArraySafe("\020 _n\016\020")); // status
        as[64] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\0027Js\024\015z|[/7\021lC$ \034\177T<&\020")); // android.intent.action.BATTERY_CHANGED
        as[65] = decodeChars(toCharArraySafe("\0171H\177\027")); // level
        as[66] = decodeChars(toCharArraySafe("\023?Y")); // pkg
        as[67] = decodeChars(toCharArraySafe("\0251LE\025\0029[")); // ver_name
        as[68] = decodeChars(toCharArraySafe("\0155S\177")); // name
        as[69] = decodeChars(toCharArraySafe("\0251LE\030\0140[")); // ver_code
        as[70] = decodeChars(toCharArraySafe("Zc\011.\037VbZ,CQ1\013.B\000")); // 9774d56d682e549c
        as[71] = decodeChars(toCharArraySafe("\000;Pn\036\033 \036s\010C:Kv\027")); // context is null
        as[72] = decodeChars(toCharArraySafe("\0005Pt\024\027tR{\016\0157V6[\027<[:\013\0027U{\034\006tP{\026\006tWi[\0069Nn\002Yt")); // cannot launch, the package name is empty: 
        as[73] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zWt\017\006:J4)&\004qH/")); // cn.jpush.android.intent.REPORT
        as[74] = decodeChars(toCharArraySafe("\027<[:\027\002!Py\023\006&\036{\030\027=Hs\017\032tWi[\015;J:\032\015twt\010\027&Kw\036\015 [~:\000 Wl\022\027-\036u\011C\035Pi\017\021!S\177\025\0271ZV\022\020 \177y\017\012\"Wn\002")); // the launcher activity is not an InstrumentedActivity or InstrumentedListActivity
        as[75] = decodeChars(toCharArraySafe("M$[h\026\012'Ms\024\015ztJ.0\034aW>0\007\177]>")); // .permission.JPUSH_MESSAGE
        as[76] = decodeChars(toCharArraySafe("C|Qj\017\012;P{\027J")); //  (optional)
        as[77] = decodeChars(toCharArraySafe("\016=Mi\022\0153\036j\036\0219Wi\010\012;P [")); // missing permission: 
        as[78] = decodeChars(toCharArraySafe("\016=Mi\022\0153\036j\036\0219Wi\010\012;P [\002:Zh\024\0120\020j\036\0219Wi\010\012;P4,1\035j_$0\021jN2-\023m")); // missing permission: android.permission.WRITE_SETTINGS
        as[79] = decodeChars(toCharArraySafe("\0231Lw\022\020'Wu\025C:Qn[\0071Xs\025\0060\036s\025C V\177[\0165Ps\035\006'J [")); // permission not defined in the manifest: 
        as[80] = decodeChars(toCharArraySafe("\0211]u\026\0161P~\036\007tN\177\011\016=Mi\022\014:\036w\022\020'Wt\034Yt")); // recommended permission missing: 
        as[81] = decodeChars(toCharArraySafe(")\004kI3<\025nJ0&\015\036s\010C:Qn[\0201J:\022\015tJr\036C9_t\022\0051Mn[\0161J{V\0075J{")); // JPUSH_APPKEY is not set in the manifest meta-data
        as[82] = decodeChars(toCharArraySafe("\000<[y\020\012:Y:\017\0131\036j\016\020<\036i\036\027!N")); // checking the push setup
        as[83] = decodeChars(toCharArraySafe("3!Mr)\0067[s\015\006&\036t\036\0060\036t\024\027tRs\010\0271P:\017\014t|U47\013}U63\030{N>'")); // PushReceiver need not listen to BOOT_COMPLETED
        as[84] = decodeChars(toCharArraySafe("3!Mr(\006&Hs\030\006tSo\010\027tZ\177\030\0175L\177[\027<[:\032\000 Wu\025C7P4\021\023!MrU\002:Zh\024\0120\020s\025\0271PnU1\021nU)7")); // PushService must declare the action cn.jpush.android.intent.REPORT
        as[85] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\0027Js\024\015z|U47\013}U63\030{N>'")); // android.intent.action.BOOT_COMPLETED
        as[86] = decodeChars(toCharArraySafe("3!Mr(\006&Hs\030\006tSo\010\027tZ\177\030\0175L\177[\027<[:\032\000 Wu\025C7P4\021\023!MrU\002:Zh\024\0120\020s\025\0271PnU1\021yS(7\021l")); // PushService must declare the action cn.jpush.android.intent.REGISTER
        as[87] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zWt\017\006:J4)&\023wI/&\006")); // cn.jpush.android.intent.REGISTER
        as[88] = decodeChars(toCharArraySafe("\000;Sj\024\0151Pn[\015;J:\037\0067R{\011\0060\036s\025C V\177[\0165Ps\035\006'J [")); // component not declared in the manifest: 
        as[89] = decodeChars(toCharArraySafe("\015;\036h\036\0001Wl\036\021tXu\011C7P4\021\023!MrU\002:Zh\024\0120\020s\025\0271PnU-\033jS=*\027\177N2,\032aH> \021wL>'\013nH4;\015\036m\022\027<\036n\023\006t_j\013D'\036y\032\0271Yu\011\032")); // no receiver for cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY with the app's category
        as[90] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zWt\017\006:J45,\000w\\2 \025jS4-\013l_8&\035h_?<\004lU#:")); // cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY
        as[91] = decodeChars(toCharArraySafe("\0201Ll\022\0001\036t\024\027tZ\177\030\0175L\177\037C=P:\017\0131\036w\032\015=X\177\010\027n\036")); // service not declared in the manifest: 
        as[92] = decodeChars(toCharArraySafe("\014'")); // os
        as[93] = decodeChars(toCharArraySafe("\0275Y")); // tag
        as[94] = decodeChars(toCharArraySafe("\0071Hs\030\006")); // device
        as[95] = decodeChars(toCharArraySafe("\016;Z\177\027")); // model
        as[96] = decodeChars(toCharArraySafe("\0151Jm\024\021?")); // network
        as[97] = decodeChars(toCharArraySafe("\004'S4\015\006&Ms\024\015z\\{\010\0066_t\037")); // gsm.version.baseband
        as[98] = decodeChars(toCharArraySafe("\000<_t\025\0068")); // channel
        as[99] = decodeChars(toCharArraySafe("\0015M\177\031\002:Z")); // baseband
        as[100] = decodeChars(toCharArraySafe("\011$Ki\023<=S\177\022")); // jpush_imei
        as[101] = decodeChars(toCharArraySafe("75N:\017\014tM\177\036C V\177[\007;It\027\0145Z")); // Tap to see the download
        as[102] = decodeChars(toCharArraySafe("';It\027\0145Z")); // Download
        as[103] = decodeChars(toCharArraySafe("\000:\020p\013\026'V4\032\0150Lu\022\007zjS+0\013s_(0\025y_")); // cn.jpush.android.TIPS_MESSAGE
        as[104] = decodeChars(toCharArraySafe("\006:ZR\024\026&")); // endHour
        as[105] = decodeChars(toCharArraySafe("\020 _h\017.=Pi")); // startMins
        as[106] = decodeChars(toCharArraySafe("\006:ZW\022\015'")); // endMins
        as[107] = decodeChars(toCharArraySafe("\020 _h\017+;Kh")); // startHour
        as[108] = decodeChars(toCharArraySafe("\0201Jn\022\0153ai\022\0171Py\036<$Ki\023< Ww\036")); // setting_silence_push_time
        as[109] = decodeChars(toCharArraySafe("\023!Mr$\0201Jn\022\0153")); // push_setting
        as[110] = decodeChars(toCharArraySafe(";z\013*B")); // X.509
        as[111] = decodeChars(toCharArraySafe("01Ls\032\017")); // Serial
        as[112] = decodeChars(toCharArraySafe("L$Lu\030L7No\022\0152Q")); // /proc/cpuinfo
        as[113] = decodeChars(toCharArraySafe("\0235]q\032\0041")); // package
        as[114] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\0027Js\024\015zn[8(\025y_$1\021sU-&\020")); // android.intent.action.PACKAGE_REMOVED
        as[115] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\0027Js\024\015zn[8(\025y_$\"\020z_?")); // android.intent.action.PACKAGE_ADDED
        as[116] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020t\036\027z]u\025\015z}U5-\021}N25\035jC$ \034\177T<&")); // android.net.conn.CONNECTIVITY_CHANGE
        as[117] = decodeChars(toCharArraySafe("\002:Zh\024\0120\020s\025\0271PnU\0027Js\024\015zkI>1\013nH>0\021pN")); // android.intent.action.USER_PRESENT
        as[118] = decodeChars(toCharArraySafe("\015;P\177")); // none
        as[119] = decodeChars(toCharArraySafe("W3")); // 4g
        as[120] = decodeChars(toCharArraySafe("Q3")); // 2g
        as[121] = decodeChars(toCharArraySafe("P3")); // 3g
        as[122] = decodeChars(toCharArraySafe("\016;Kt\017\0060")); // mounted
        as[123] = decodeChars(toCharArraySafe("\0071Hs\030\006t]r\036\000?\004:")); // device check: 
        as[124] = decodeChars(toCharArraySafe("\026:M\177\017")); // unset
        as[125] = decodeChars(toCharArraySafe("Gp")); // $$
        as[126] = decodeChars(toCharArraySafe("\0071Hs\030\006\013]r\036\000?")); // device_check
        as[127] = decodeChars(toCharArraySafe("C'_l\036\007n\036")); //  saved: 
        as[128] = decodeChars(toCharArraySafe("\0211R\177\032\0201\036m\032\0101Ru\030\010t[h\011\014&\004:")); // release wakelock error: 
        as[129] = decodeChars(toCharArraySafe("L'Gi\017\0069\021")); // /system/
        as[130] = decodeChars(toCharArraySafe("L0_n\032L5Nj")); // /data/app
        as[131] = decodeChars(toCharArraySafe("\020;Kh\030\006tZs\011Yt")); // source dir: 
        as[132] = decodeChars(toCharArraySafe("\002:Zh\024\0120as\037")); // android_id
        as[133] = decodeChars(toCharArraySafe(" \032\003[\025\007&Qs\037C\020[x\016\004xq':\0150Lu\022\007x}'.0")); // CN=Android Debug,O=Android,C=US
        // Published only after all 134 entries are filled, so no method can see a partly built
        // table.
        strings = as;
        ArrayList<String> prefixes = new ArrayList<>();
        // `prefixes` and `excludedPrefixes` are the same list, so the `add` calls after this one
        // extend it.
        excludedPrefixes = prefixes;
        prefixes.add(decodeChars(toCharArraySafe("Sd\016*KSd\016*KSd\016*K"))); // 000000000000000
        excludedPrefixes.add(decodeChars(toCharArraySafe("Re\017+JRe\017+JRe\017+J"))); // 111111111111111
        excludedPrefixes.add(decodeChars(toCharArraySafe("\026:Ut\024\024:"))); // unknown
        excludedPrefixes.add(decodeChars(toCharArraySafe("Zc\011.\037VbZ,CQ1\013.B\000"))); // 9774d56d682e549c
        signerPrincipal = new X500Principal(strings[133]);
        // The three paths are built once from the storage directory at class-load time. Later
        // changes to storage are not seen.
        idDirectoryPath = Environment.getExternalStorageDirectory().getPath() + decodeChars(toCharArraySafe("L0_n\032")); // /data
        uuidFilePath = Environment.getExternalStorageDirectory().getPath() + decodeChars(toCharArraySafe("L0_n\032LzKo\022\007")); // /data/.uuid
        idFilePath = Environment.getExternalStorageDirectory().getPath() + decodeChars(toCharArraySafe("L0_n\032LzNo\010\013\013Z\177\015\0127[s\037")); // /data/.push_deviceid
        // The default value until `resolveDeviceId` records where it actually found or made the
        // id.
        idSource = 1;
        requiredPermissions = new ArrayList<>();
        recommendedPermissions = new ArrayList<>();
        requiredPermissions.add(decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P42-\000{H5&\000"))); // android.permission.INTERNET
        requiredPermissions.add(decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4,\"\037{E7,\027u"))); // android.permission.WAKE_LOCK
        requiredPermissions.add(strings[4]);
        requiredPermissions.add(decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4)&\025zE++\033p_$0\000\177N>"))); // android.permission.READ_PHONE_STATE
        recommendedPermissions.add(decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4-*\026l[/&"))); // android.permission.VIBRATE
        recommendedPermissions.add(decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4: \027{I(<\032{N,,\006uE(7\025j_"))); // android.permission.ACCESS_NETWORK_STATE
        optionalPermissions = new ArrayList<>();
        optionalPermissions.add(decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P46,\001pN$6\032sU.-\000a\\2/\021mC(7\021sI"))); // android.permission.MOUNT_UNMOUNT_FILESYSTEMS
        optionalPermissions.add(decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4)&\027{S-&\013kI>1\013nH>0\021pN"))); // android.permission.RECEIVE_USER_PRESENT
        optionalPermissions.add(decodeChars(toCharArraySafe("\002:Zh\024\0120\020j\036\0219Wi\010\012;P4<&\000aN:0\037m"))); // android.permission.GET_TASKS
        optionalPermissions.add(strings[35]);
    }

    public DeviceInfo()
    {
    }

    // Clears the stored ids when the android id / IMEI pair differs from the saved one
    public static boolean resetIfDeviceChanged(Context context)
    {
        // Builds a fingerprint from android id, a separator and IMEI. An empty part becomes one
        // space, so a missing value still gives a fixed shape. For example, android id `abc` with
        // no IMEI gives `abc`, the separator, then a space.
        String androidId = getAndroidId(context);
        String androidIdPart = StringUtils.isEmpty(androidId) ? " " : androidId;
        // The empty fallback is returned when `READ_PHONE_STATE` is not granted, so a lost
        // permission changes the fingerprint just as a new device would.
        String imei = getImei(context, "");
        String imeiPart = StringUtils.isEmpty(imei) ? " " : imei;
        String current = androidIdPart + strings[125] + imeiPart;
        // `strings[124]` is the default when nothing was saved. It marks the "never recorded"
        // case, and this method only reads `strings[126]`.
        String saved = ReceiverSetup.getString(context, strings[126], strings[124]);
        new StringBuilder(strings[123]).append(current).append(strings[127]).append(saved).toString();
        Logger2.debug();
        // A reset happens only when a fingerprint was saved before and differs from the current
        // one. A first run, where the default comes back, always returns false.
        if (!strings[124].equals(saved) && !current.equals(saved))
        {
            Logger2.debug();
            // All three stores are cleared together. Clearing only some of them would let
            // `resolveDeviceId` find the old id in a remaining store and copy it back into the
            // others.
            ReceiverSetup.putString(context, strings[14], "");
            writeCacheFile(context, "");
            writeSettingDeviceId(context, "");
            return true;
        }
        return false;
    }

    public static void openMainActivity(Context context)
    {
        // `null` skips the data extra in `launchMainActivity`, because an empty value fails its
        // `isEmpty` check.
        launchMainActivity(context, null);
    }

    public static boolean isPackageInstalled(Context context, String s)
    {
        try
        {
            // `getApplicationInfo` throws `NameNotFoundException` for a package that is not
            // installed. Only that exception is turned into false; any other one propagates.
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
        // `registerReceiver` with a null receiver registers nothing. It returns the last sticky
        // battery broadcast, so this reads the current state without listening for changes.
        Intent intent = context.registerReceiver(null, new IntentFilter(strings[64]));
        int i = intent.getIntExtra(strings[63], -1);
        // Status 2 is charging and 5 is full, per `BatteryManager`. Any other status, including
        // the -1 default, makes the method return -1.
        if (i != 2 && i != 5)
        {
            flag = false;
        }
        if (!flag)
        {
            return -1;
        } else
        {
            // Returns the raw level extra, not scaled by the broadcast's scale value. The result
            // is -1 if the extra is absent.
            return intent.getIntExtra(strings[65], -1);
        }
    }

    public static String getWifiMacAddress(Context context, String s)
    {
        // Without the Wi-Fi state permission the MAC is never read. The caller's fallback `s` is
        // returned as is.
        if (!hasPermission(context, strings[35]))
        {
            return s;
        }
        String s1;
        try
        {
            // A missing service or missing connection info throws inside this `try`. It ends up as
            // the fallback through the catch, as an empty MAC does through the check below.
            s1 = ((WifiManager)context.getSystemService(strings[34])).getConnectionInfo().getMacAddress();
            if (StringUtils.isEmpty(s1))
            {
                s1 = s;
            }
        }
        catch (Exception exception)
        {
            Logger2.warn();
            return s;
        }
        return s1;
    }

    public static void launchMainActivity(Context context, String s)
    {
        // Builds a `MAIN` + `LAUNCHER` query limited to this app's package, so `resolveActivity`
        // picks the app's own launcher activity.
        Intent intent = new Intent(strings[48]);
        String packageName = context.getPackageName();
        intent.setPackage(packageName);
        if (!StringUtils.isEmpty(s))
        {
            intent.putExtra(strings[41], s);
        }
        intent.addCategory(strings[49]);
        // The method needs the app to have a launcher activity; `resolveinfo` is dereferenced
        // without a check.
        ResolveInfo resolveinfo = context.getPackageManager().resolveActivity(intent, 0);
        new StringBuilder(strings[47]).append(resolveinfo.activityInfo.name).toString();
        Logger2.info();
        // The resolved class name makes the intent explicit. `0x10000000` is
        // `FLAG_ACTIVITY_NEW_TASK`, which `startActivity` needs when `context` is not an Activity.
        intent.setClassName(packageName, resolveinfo.activityInfo.name);
        intent.setFlags(0x10000000);
        context.startActivity(intent);
    }

    public static boolean hasMatchingSignature(Context context)
    {
        boolean flag = false;
        try
        {
            // Flag 64 is `GET_SIGNATURES`. Each signature is parsed as an X.509 certificate by the
            // factory created for `strings[110]`.
            Signature asignature[] = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
            CertificateFactory certificatefactory = CertificateFactory.getInstance(strings[110]);
            // Stops at the first certificate whose subject equals `signerPrincipal`. Any exception
            // in lookup or parsing leaves `flag` false.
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
        // Lookup order is preferences, then `Settings.System`, then the external file, then a
        // newly made id. Each hit is copied into the stores that missed, so later calls stop at
        // the first step.
        String s1 = ReceiverSetup.getString(context, strings[14], null);
        if (!StringUtils.isEmpty(s1))
        {
            idSource = IdSource.PREFERENCES.ordinal();
            return s1;
        }
        // `s1` is null or empty here. It serves as the result when `WRITE_SETTINGS` is missing or
        // the read fails.
        String s = readSettingDeviceId(context, s1);
        if (!StringUtils.isEmpty(s))
        {
            idSource = IdSource.SETTINGS.ordinal();
            // Only the file and preferences are written back; the settings entry already holds
            // this value.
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
        // Choice table: with neither permission, the id comes from `resolveFallbackId`. With only
        // `WRITE_SETTINGS`, the fallback is used unless `ensureSettingDeviceId` succeeds. When the
        // storage-write permission holds and storage is mounted, a new id is made.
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
        // `s2` is empty or null at this point, so a missing phone permission leaves the IMEI part
        // empty.
        String s5 = getImei(context, s2);
        String s4 = getAndroidId(context);
        String s6 = getWifiMacAddress(context, "");
        String s7 = UUID.randomUUID().toString();
        // The id is the MD5 hex of IMEI, android id, MAC and a random UUID joined directly. The
        // random UUID makes each new id distinct even on the same device.
        String s9 = md5Hex(s5 + s4 + s6 + s7);
        // `md5Hex` returns `""` when hashing fails. In that case the bare random UUID becomes the
        // id.
        if (StringUtils.isEmpty(s9))
        {
            s9 = s7;
        }
        String s10 = writeSettingDeviceId(context, s9);
        // The new id is kept only when at least one durable store accepted it. Otherwise the
        // fallback is used, and nothing is written to preferences.
        if (StringUtils.isEmpty(writeCacheFile(context, s9)) && StringUtils.isEmpty(s10))
        {
            idSource = IdSource.FALLBACK.ordinal();
            Logger2.debug();
            return resolveFallbackId(context);
        }
        new StringBuilder(strings[61]).append(s9).toString();
        Logger2.debug();
        ReceiverSetup.putString(context, strings[14], s9);
        idSource = IdSource.GENERATED.ordinal();
        return s9;
    }

    /**
     * Tests whether the permission is defined on the system, not whether it is granted. It throws
     * `IllegalArgumentException` for a null context or an empty name, like `hasPermission`.
     */
    private static boolean hasPermissionDefined(Context context, String s)
    {
        if (context == null || TextUtils.isEmpty(s))
        {
            throw new IllegalArgumentException(strings[62]);
        }
        PackageManager packagemanager = context.getPackageManager();
        try
        {
            // Flag 128 is `GET_META_DATA`. The returned info is not used; only the
            // `NameNotFoundException` matters.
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
        // Releasing any earlier lock first means `WakeLockHolder` never ends up replacing a lock
        // that is still held.
        releaseWakeLock();
        // Level 1 is `PARTIAL_WAKE_LOCK`, which keeps the CPU running while the screen may turn
        // off. The tag comes from `strings[5]`.
        PowerManager.WakeLock wakelock = ((PowerManager)context.getSystemService(strings[6])).newWakeLock(1, strings[5]);
        // Without reference counting, a single `release()` frees the lock however many times it
        // was acquired.
        wakelock.setReferenceCounted(false);
        WakeLockHolder.getInstance().setWakeLock(wakelock);
        if (!WakeLockHolder.getInstance().getWakeLock().isHeld())
        {
            // Acquired with no timeout, so the lock stays held until `releaseWakeLock` runs.
            WakeLockHolder.getInstance().getWakeLock().acquire();
        }
        Logger2.debug();
    }

    private static boolean isServiceDeclared(Context context, String s)
    {
        PackageManager packagemanager = context.getPackageManager();
        // The component is looked up in this app's own package by class name, so a service
        // declared by another package does not count.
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
        // Flag 0 returns basic package info only. `loadLabel` on each entry may read resources, so
        // this pass can be slow on devices with many packages.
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
        // A `JSONException` ends the loop, and the array keeps the entries added before it. Each
        // object has label, package, version name and version code under `strings[68]`, `[66]`,
        // `[67]` and `[69]`.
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
        // Same pattern as `isServiceDeclared`, for activities declared by this package.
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
            // `getPackageInfo` throws for a package that is not installed, which gives null
            // through the catch. `getLaunchIntentForPackage` can also return null for a package
            // without a launcher entry.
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
            // When the flag under `strings[11]` is empty the answer is false. When the flag is set
            // but the stored window is empty, the answer is true.
            if (ReceiverSetup.getString(context, strings[11], "").equals(""))
            {
                Logger2.info();
                return false;
            }
            String s = ReceiverSetup.getString(context, strings[13], "");
            if (StringUtils.isEmpty(s))
            {
                Logger2.info();
                return true;
            }
            new StringBuilder(strings[10]).append(s).toString();
            Logger2.info();
            // Stored form: day digits, an underscore, then start and end hour separated by the
            // `strings[12]` split pattern. A missing part throws, and the catch below returns
            // true.
            String as[] = s.split("_");
            String s1 = as[0];
            String s2 = as[1];
            char ac[] = s1.toCharArray();
            String as1[] = s2.split(strings[12]);
            Calendar calendar = Calendar.getInstance();
            // Field 7 is `DAY_OF_WEEK`, where Sunday is 1, and field 11 is `HOUR_OF_DAY`.
            int i = calendar.get(7);
            int j = calendar.get(11);
            for (int l = 0; l < ac.length; l++)
            {
                // Digit d matches weekday d+1, so 0 is Sunday and 1 is Monday. For example, with
                // days `15` and hours 9 and 18, Monday at 10:40 returns true and Monday at 19:00
                // returns false.
                if (i == Integer.valueOf(String.valueOf(ac[l])).intValue() + 1)
                {
                    int i1 = Integer.valueOf(as1[0]);
                    int j1 = Integer.valueOf(as1[1]);
                    // Both hour bounds are inclusive and minutes are ignored, so an end hour of 18
                    // covers 18:00 through 18:59.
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
            // Any parse failure, such as a non-digit day, counts as inside the window.
            return true;
        }
    }

    public static int toUnsignedInt(byte byte0)
    {
        // Masks the sign extension, so a byte of -1 gives 255 and 127 stays 127.
        return byte0 & 0xff;
    }

    public static int dpToPx(Context context, float f)
    {
        // The cast truncates. For example, 3 dp at density 1.5 gives 4.5, which becomes 4 px.
        return (int)(f * context.getResources().getDisplayMetrics().density);
    }

    public static Intent buildMessageIntent(Context context, ActionHandler uid, boolean flag)
    {
        Intent intent = new Intent();
        intent.putExtra(strings[55], flag);
        // This `putExtra` overload compiles only if `ActionHandler` is `Serializable` or
        // `Parcelable`.
        intent.putExtra(strings[56], uid);
        intent.setAction(strings[57]);
        // The app's package name is the category, so only an activity in this app declaring that
        // category matches the `strings[57]` action. `0x10000000` is `FLAG_ACTIVITY_NEW_TASK`.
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
        // Width first, in pixels; a 1080×1920 screen gives `1080*1920`. `strings[7]` is returned
        // when metrics are null.
        return displaymetrics.widthPixels + "*" + displaymetrics.heightPixels;
    }

    public static String getDeviceInfo(Context context, String s)
    {
        // Release and SDK level are joined with nothing between them. For example, `4.4.2` and 19
        // become `4.4.219`.
        String s1 = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String s2 = Build.MODEL;
        // Reads a system property through `PropertyReader`, with `strings[99]` as the default.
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
        // The field order is the format: OS, model, baseband, device, client tag or a space, then
        // `s`. Each field ends with the `strings[125]` separator, and the install flag and screen
        // size are appended last.
        StringBuilder stringbuilder = (new StringBuilder()).append(s1).append(strings[125]).append(s2).append(strings[125]).append(s3).append(strings[125]).append(s4).append(strings[125]).append(s5).append(strings[125]).append(s).append(strings[125]);
        String s6 = context.getApplicationInfo().sourceDir;
        if (StringUtils.isEmpty(s6))
        {
            Logger2.error();
            flag = false;
        } else
        {
            (new StringBuilder(strings[131])).append(s6).toString();
            Logger2.debug();
            // The flag is 1 only when `sourceDir` starts with `strings[130]`. Paths starting with
            // `strings[129]`, other paths and an empty `sourceDir` all give 0.
            if (s6.startsWith(strings[130]))
            {
                flag = true;
            } else
            if (s6.startsWith(strings[129]))
            {
                flag = false;
            } else
            {
                Logger2.info();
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
            // Each char is cut to its low 8 bits instead of being encoded. ASCII input hashes the
            // same as in `md5HexEncoded`, but characters above 255 do not.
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
                // Pads single-digit bytes, so 0x0a becomes `0a` and the result is always 32 hex
                // characters.
                if (j < 16)
                {
                    stringbuffer.append("0");
                }
                stringbuffer.append(Integer.toHexString(j));
            }
            return stringbuffer.toString();
        }
        catch (Exception exception)
        {
            Logger2.debug();
            // A null argument or a missing MD5 algorithm both end here, and callers receive `""`.
            return "";
        }
    }

    public static String md5HexOfBytes(byte abyte0[])
    {
        try
        {
            // Hashes the bytes as given, so the output matches `md5HexEncoded` only when the bytes
            // are that encoding of the same text.
            byte abyte1[] = MessageDigest.getInstance(strings[3]).digest(abyte0);
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < abyte1.length; i++)
            {
                int j = abyte1[i] & 0xff;
                if (j < 16)
                {
                    stringbuffer.append("0");
                }
                stringbuffer.append(Integer.toHexString(j));
            }
            return stringbuffer.toString();
        }
        catch (Exception exception)
        {
            Logger2.debug();
            return "";
        }
    }

    // XOR-decodes an obfuscated string with a repeating five-value key
    private static String decodeChars(char ac[])
    {
        // The array is changed in place and must hold at least one char, because the do-while
        // reads index 0 before checking the length.
        int length = ac.length;
        int i = 0;
        do
        {
            char c = ac[i];
            int key;
            // Position modulo 5 chooses one of five key values, so a char's decoding depends on
            // its index as well as its value.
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
        // Interning makes equal decoded strings share one instance.
        return new String(ac).intern();
    }

    public static JSONObject buildReportJson(String s, JSONArray jsonarray)
    {
        // A null or empty array yields null and no JSON is built.
        if (jsonarray != null && jsonarray.length() != 0)
        {
            JSONObject jsonobject = new JSONObject();
            try
            {
                jsonobject.put(strings[17], jsonarray);
                jsonobject.put(strings[16], s);
                // The time field is the sum of `PushService.ˈ` and the absolute difference between
                // the current Unix second and `PushService.ˉ`.
                jsonobject.put(strings[15], PushService.ˈ + Math.abs(System.currentTimeMillis() / 1000L - PushService.ˉ));
                return jsonobject;
            }
            catch (Exception exception)
            {
                exception.getMessage();
                Logger2.error();
                return null;
            }
        }
        return null;
    }

    public static void createShortcut(Context context, String s, String s1, int i)
    {
        // The parsed URI becomes the data of a view intent that the shortcut opens. `0x14000000`
        // is `FLAG_ACTIVITY_NEW_TASK` with `FLAG_ACTIVITY_CLEAR_TOP`.
        Uri uri = Uri.parse(s1);
        if (uri == null)
        {
            (new StringBuilder(strings[25])).append(s1).toString();
            Logger2.debug();
            return;
        }
        Intent intent = new Intent(strings[1], uri);
        intent.setFlags(0x14000000);
        // `i` must be a drawable resource id of this app, because the icon resource is resolved
        // through this context's package.
        Intent.ShortcutIconResource shortcuticonresource = Intent.ShortcutIconResource.fromContext(context, i);
        Intent intent1 = new Intent(strings[26]);
        // The launcher receives the duplicate flag as false, the shortcut name `s`, the view
        // intent and the icon. The broadcast carries no permission, so any receiver for
        // `strings[26]` gets it.
        intent1.putExtra(strings[24], false);
        intent1.putExtra(strings[28], s);
        intent1.putExtra(strings[27], intent);
        intent1.putExtra(strings[29], shortcuticonresource);
        context.sendBroadcast(intent1);
    }

    public static void sendMessageBroadcast(Context context, ActionHandler message)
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
            // The notification id extra is added only for notification messages, so receivers must
            // allow for its absence.
            if (message.isNotification())
            {
                intent.putExtra(strings[44], message.notificationId);
            }
            intent.addCategory(message.appPackage);
            // The category and the required permission both come from `message.appPackage`. Only
            // that app's receivers holding the permission built from `strings[37]` get the
            // broadcast.
            context.sendBroadcast(intent, String.format(strings[37], message.appPackage));
            new StringBuilder(strings[45]).append(String.format(strings[37], message.appPackage)).toString();
            Logger2.info();
            // The report with code 1018 runs only when the send did not throw. Any failure is
            // logged and not rethrown.
            StatsReporter.report(message.messageId, 1018, context);
        }
        catch (Exception exception)
        {
            exception.getMessage();
            Logger2.error();
        }
    }

    public static boolean isExternalStorageMounted()
    {
        // Mounted means the state equals `strings[122]`, which `writeCacheFile`,
        // `readDeviceIdFile` and `getOrCreateUuid` depend on.
        boolean flag = Environment.getExternalStorageState().equals(strings[122]);
        if (!flag)
        {
            Logger2.debug();
        }
        return flag;
    }

    public static boolean launchApp(Context context, String s, String s1)
    {
        if (context == null)
        {
            // A null context throws, but an empty package name only logs and returns false.
            throw new IllegalArgumentException(strings[71]);
        }
        if (TextUtils.isEmpty(s))
        {
            new StringBuilder(strings[72]).append(s).toString();
            Logger2.fatal();
            return false;
        }
        Intent intent = getLaunchIntent(context, s);
        try
        {
            // Without a launch intent, an explicit component is built from package `s` and class
            // `s1`, marked with the launcher category. Without `s1` the method returns false.
            if (intent == null)
            {
                if (TextUtils.isEmpty(s1))
                {
                    Logger2.debug();
                    return false;
                }
                intent = new Intent();
                intent.setClassName(s, s1);
                intent.addCategory(strings[49]);
            }
            intent.setFlags(0x10000000);
            // Returns true once `startActivity` does not throw. A missing activity or any other
            // failure is logged and gives false.
            context.startActivity(intent);
            return true;
        }
        catch (Exception exception)
        {
            Logger2.verbose();
            return false;
        }
    }

    public static boolean hasBroadcastReceiver(Context context, String s, boolean flag)
    {
        PackageManager packagemanager = context.getPackageManager();
        Intent intent = new Intent(s);
        // The query covers receivers in all packages, filtered by the category equal to this app's
        // package name. It is true when at least one matches.
        intent.addCategory(context.getPackageName());
        return !packagemanager.queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static int readHeaderByte(byte abyte0[])
    {
        // Arrays shorter than 20 bytes give -1. Otherwise byte 3 is returned as an unsigned value
        // from 0 to 255.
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
        // Same source values as `getDeviceInfo`, with the network type and the caller's channel
        // `s` added. An empty client tag becomes a single space.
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
            // Encodes with the charset named by `strings[2]` before hashing. An unsupported
            // charset or a null argument returns `""`.
            byte abyte0[] = MessageDigest.getInstance(strings[3]).digest(s.getBytes(strings[2]));
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < abyte0.length; i++)
            {
                int j = abyte0[i] & 0xff;
                if (j < 16)
                {
                    stringbuffer.append("0");
                }
                stringbuffer.append(Integer.toHexString(j));
            }
            return stringbuffer.toString();
        }
        catch (Exception exception)
        {
            Logger2.debug();
            return "";
        }
    }

    public static void releaseWakeLock()
    {
        PowerManager.WakeLock wakelock = WakeLockHolder.getInstance().getWakeLock();
        // A lock that was never created or is not held is left alone. The lock object stays in
        // `WakeLockHolder` either way.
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
                    Logger2.debug();
                }
            }
            Logger2.debug();
        }
    }

    public static void sendPackageBroadcast(Context context, String s, String s1)
    {
        try
        {
            Intent intent = new Intent(s);
            intent.putExtra(strings[41], s1);
            String packageName = context.getPackageName();
            // An empty package name is only logged. The broadcast is still built with it as
            // category and in the permission name.
            if (StringUtils.isEmpty(packageName))
            {
                Logger2.logError(strings[51], strings[50]);
            }
            intent.addCategory(packageName);
            // Only this app's receivers that hold the permission formatted from `strings[37]` with
            // the package name receive the broadcast, carrying `s1` under `strings[41]`.
            context.sendBroadcast(intent, String.format(strings[37], packageName));
        }
        catch (Exception exception)
        {
            exception.getMessage();
            Logger2.error();
        }
    }

    public static void showNotification(Context context, String s, String s1, int i)
    {
        // A click sends the broadcast to `PushReceiver` with action `strings[22]`. The `s1` and
        // type extras tell the receiver what was tapped.
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(strings[22]);
        intent.putExtra(strings[21], true);
        intent.putExtra(strings[103], s1);
        intent.putExtra(strings[16], i);
        // Request code 0 with `0x8000000` (`FLAG_UPDATE_CURRENT`) reuses one `PendingIntent`, so
        // each call replaces the extras of the previous one.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent, 0x8000000);
        NotificationManager notificationmanager = (NotificationManager)context.getSystemService(strings[20]);
        int k = -1;
        try
        {
            // Flag 256 is `GET_GIDS`. Only the icon is used, and only a failed lookup leaves -1,
            // which selects the platform share icon.
            k = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception) { }
        int l = k < 0 ? android.R.drawable.ic_menu_share : k;
        String s2 = strings[102];
        String s3 = strings[101];
        long when = System.currentTimeMillis();
        Notification notification = new Notification(l, s, when);
        // 34 is `FLAG_ONGOING_EVENT` plus `FLAG_NO_CLEAR`, so the user cannot swipe the
        // notification away.
        notification.flags = 34;
        notification.setLatestEventInfo(context, s2, s3, pendingintent);
        // The id is the hash of the ticker text, so a second call with the same text replaces the
        // first notification instead of adding one.
        notificationmanager.notify(s.hashCode(), notification);
    }

    public static boolean isNetworkConnected(Context context)
    {
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(strings[58])).getActiveNetworkInfo();
        // No active network, or one that is only connecting, gives false.
        return networkinfo != null && networkinfo.isConnected();
    }

    private static boolean hasServiceForAction(Context context, String s, boolean flag)
    {
        // The query covers services in every package, so a matching service outside this app also
        // satisfies `checkPushSetup`.
        return !context.getPackageManager().queryIntentServices(new Intent(s), 0).isEmpty();
    }

    private static String writeCacheFile(Context context, String s)
    {
        // Writing needs mounted storage and the storage-write permission. Otherwise the method
        // returns null, which `resolveDeviceId` reads as a failed store.
        if (isExternalStorageMounted() && hasPermission(context, strings[4]))
        {
            File directory = new File(idDirectoryPath);
            if (!directory.exists())
            {
                try
                {
                    // `mkdir` creates only the last directory level; a failure is only logged and
                    // the write below then fails.
                    directory.mkdir();
                }
                catch (Exception exception)
                {
                    Logger2.warn();
                }
            }
            File file = new File(idFilePath);
            // The old file is deleted and created fresh, so the file always holds just the latest
            // id.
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
                Logger2.warn();
                return null;
            }
            try
            {
                stream = new FileOutputStream(file);
                // Bytes use the platform default charset. On success the method returns `s`, which
                // callers test for emptiness to see whether the write worked.
                stream.write(s.getBytes());
                stream.flush();
                Logger2.info();
            }
            catch (IOException ioexception)
            {
                Logger2.warn();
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
        // Expects JSON with start hour, start minute, end hour and end minute. An empty setting,
        // bad JSON or any value outside 0–23 or 0–59 gives false.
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
        // Field 11 is `HOUR_OF_DAY` and field 12 is `MINUTE`.
        int i1 = calendar.get(11);
        int j1 = calendar.get(12);
        if (i < k)
        {
            // Same-day window, with both end minutes inclusive. For 9:30 to 17:15, 9:30, 12:00 and
            // 17:15 are inside, while 9:29 and 17:16 are outside.
            return i1 > i && i1 < k || i1 == i && j1 >= j || i1 == k && j1 <= l;
        }
        if (i == k)
        {
            // Start and end in the same hour means the minutes must fall between the two values.
            // If the start minute is after the end minute, nothing matches.
            return i1 == i && j1 >= j && j1 <= l;
        }
        if (i > k)
        {
            // Window across midnight. For 22:30 to 07:15, 23:00, 03:00, 22:45 and 07:10 are
            // inside, while 22:10 and 07:20 are outside.
            return i1 > i && i1 <= 23 || i1 >= 0 && i1 < k || i1 == i && j1 >= j || i1 == k && j1 <= l;
        } else
        {
            return false;
        }
    }

    private static String readSettingDeviceId(Context context, String s)
    {
        // The read is tried only with `WRITE_SETTINGS`. Without it, or when the read throws, the
        // caller's `s` comes back unchanged.
        if (hasPermission(context, strings[60]))
        {
            try
            {
                s = Settings.System.getString(context.getContentResolver(), strings[14]);
            }
            catch (Exception exception)
            {
                Logger2.error();
            }
        }
        return s;
    }

    // Verifies the manifest declarations and permissions the push service needs
    public static boolean checkPushSetup(Context context)
    {
        Logger2.logDebug(strings[51], strings[82]);
        boolean componentsOk;
// The first failed check leaves this labelled block through `break checks` with `componentsOk`
// false. The app key and launcher checks after the block run in every case.
checks:
        {
            if (!isServiceDeclared(context, PushService.class.getCanonicalName()))
            {
                Logger2.logError(strings[51], (new StringBuilder(strings[91])).append(PushService.class.getCanonicalName()).toString());
                componentsOk = false;
            } else
            if (!hasServiceForAction(context, strings[87], false))
            {
                Logger2.logError(strings[51], strings[86]);
                componentsOk = false;
            } else
            if (!hasServiceForAction(context, strings[73], false))
            {
                Logger2.logError(strings[51], strings[84]);
                componentsOk = false;
            } else
            {
                isServiceDeclared(context, DownloadService.class.getCanonicalName());
                if (isReceiverDeclared(context, PushReceiver.class.getCanonicalName()))
                {
                    // A `PushReceiver` that handles `strings[85]` only causes a warning, not a
                    // failure.
                    if (isReceiverRegistered(context, PushReceiver.class.getCanonicalName(), strings[85]))
                    {
                        Logger2.logWarn(strings[51], strings[83]);
                    }
                    if (!hasBroadcastReceiver(context, strings[90], true))
                    {
                        Logger2.logError(strings[51], strings[89]);
                        componentsOk = false;
                        break checks;
                    }
                    if (!isReceiverDeclared(context, AlarmReceiver.class.getCanonicalName()))
                    {
                        Logger2.logError(strings[51], (new StringBuilder(strings[88])).append(AlarmReceiver.class.getCanonicalName()).toString());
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
                    // The app's own message permission is its package name plus `strings[75]`. It
                    // must be defined in the manifest before the grant checks run.
                    String s = context.getPackageName() + strings[75];
                    if (!hasPermissionDefined(context, s))
                    {
                        Logger2.logError(strings[51], (new StringBuilder(strings[79])).append(s).toString());
                        componentsOk = false;
                        break checks;
                    }
                    requiredPermissions.add(s);
                    for (String permission : requiredPermissions)
                    {
                        if (!hasPermission(context.getApplicationContext(), permission))
                        {
                            Logger2.logError(strings[51], (new StringBuilder(strings[77])).append(permission).toString());
                            componentsOk = false;
                            break checks;
                        }
                    }
                    // `WRITE_SETTINGS` is required only for apps signed with the `signerPrincipal`
                    // certificate.
                    if (hasMatchingSignature(context) && !hasPermission(context.getApplicationContext(), strings[60]))
                    {
                        Logger2.logError(strings[51], strings[78]);
                        componentsOk = false;
                        break checks;
                    }
                    for (String permission : recommendedPermissions)
                    {
                        if (!hasPermission(context.getApplicationContext(), permission))
                        {
                            Logger2.logWarn(strings[51], (new StringBuilder(strings[80])).append(permission).toString());
                        }
                    }
                    for (String permission : optionalPermissions)
                    {
                        if (!hasPermission(context.getApplicationContext(), permission))
                        {
                            Logger2.logWarn(strings[51], (new StringBuilder(strings[80])).append(permission).append(strings[76]).toString());
                        }
                    }
                } else
                {
                    // When `PushReceiver` is not declared, the error is logged and receivers are
                    // registered at run time instead. The checks still count as passed, which
                    // skips all receiver and permission checks above.
                    Logger2.logError(strings[51], (new StringBuilder(strings[88])).append(PushReceiver.class.getCanonicalName()).toString());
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
            Logger2.logWarn(strings[51], strings[81]);
            k = 0;
        }
        if (!NotificationDefaults.skipActivityCheck && !isInstrumentedLauncher(context))
        {
            Logger2.logWarn(strings[51], strings[74]);
        }
        // True only when an app key is set and the component checks passed. The launcher check can
        // only add a warning.
        return k != 0 && componentsOk;
    }

    public static int readLeadingShort(byte abyte0[])
    {
        // Needs at least 6 bytes, otherwise 0. The first two bytes are read big-endian, so `{0x01,
        // 0x02, …}` gives 258.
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
                    // Only a line containing `strings[111]` with a colon that is not its last char
                    // counts. The trimmed text after the first colon is appended.
                    if (line.contains(strings[111]) && ((index = line.indexOf(":")) >= 0 && index < line.length() - 1))
                    {
                        // Several matching lines are concatenated with no separator. A missing
                        // file gives `""`, and an `IOException` keeps what was read before it.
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
        // Does nothing unless the app is signed with the `signerPrincipal` certificate.
        if (!hasMatchingSignature(context))
        {
            return;
        }
        Logger2.debug();
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(strings[22]);
        intent.putExtra(strings[21], true);
        // Unlike `showNotification`, it puts `s1` under `strings[23]`, adds no type extra, and
        // uses the `strings[19]` and `strings[18]` texts.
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
        // 34 is `FLAG_ONGOING_EVENT` plus `FLAG_NO_CLEAR`, and the ticker hash as id again
        // replaces an earlier notification with the same text.
        notification.flags = 34;
        notification.setLatestEventInfo(context, s2, s3, pendingintent);
        notificationmanager.notify(s.hashCode(), notification);
    }

    public static void addExcludedPrefix(String s)
    {
        // The new entry affects every later `isValidDeviceId` call, including those in
        // `getUniqueId`, `computeUniqueId` and `resolveFallbackId`.
        excludedPrefixes.add(s);
    }

    public static boolean hasPermission(Context context, String s)
    {
        // Throws `IllegalArgumentException` for a null context or empty name. Callers pass table
        // entries, so they never hit this.
        if (context == null || TextUtils.isEmpty(s))
        {
            throw new IllegalArgumentException(strings[62]);
        } else
        {
            // 0 is `PERMISSION_GRANTED`, checked for this app's own package.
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
                    // Returns the first non-loopback IPv4 address in interface enumeration order.
                    // IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                    {
                        return address.getHostAddress().toString();
                    }
                }
            }
        }
        catch (Exception exception)
        {
            // A null enumeration or any other failure ends here, and the method returns `""`.
            Logger2.fatal();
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
            // Type and subtype are joined with no space, so mobile over LTE reads like
            // `MOBILELTE`. `strings[59]` stands for no network or an unknown type.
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
            // Flag 128 is `GET_META_DATA`, and the returned info is not used. The lookup is
            // limited to this app's package by class name.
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
        // Limited to this package's receivers for action `s1`. A match needs the exact class name
        // `s`.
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
        // Values under 10 characters are rejected, so `12345` fails even though no prefix matches
        // it.
        if (s.length() < 10)
        {
            return false;
        }
        for (int i = 0; i < excludedPrefixes.size(); i++)
        {
            // `startsWith` already covers equality. An entry that starts with an excluded prefix
            // and continues is also rejected.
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
                // `s` is returned only when `putString` reports success. A refused write or an
                // exception gives null, which callers read as a failed store.
                if (Settings.System.putString(context.getContentResolver(), strings[14], s))
                {
                    return s;
                }
            }
            catch (Exception exception)
            {
                Logger2.error();
            }
        }
        return null;
    }

    public static void unregisterPushReceiver(Context context)
    {
        // A declared `PushReceiver` means `registerPushReceivers` was not used. An unregister
        // failure, such as a receiver that was never registered, is only logged.
        if (pushReceiver != null && !isReceiverDeclared(context, PushReceiver.class.getCanonicalName()))
        {
            try
            {
                context.unregisterReceiver(pushReceiver);
            }
            catch (Exception exception)
            {
                exception.getMessage();
                Logger2.error();
            }
        }
    }

    public static String getUniqueId(Context context)
    {
        String s = ReceiverSetup.getString(context, strings[53], "");
        // The cached value is checked again on every call, so entries added with
        // `addExcludedPrefix` later can force a new computation.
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
        // Needs `READ_PHONE_STATE`; without it `s` is returned. `getDeviceId` itself can return
        // null on devices without telephony.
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
            Logger2.info();
            // Hashing MAC plus model gives a 32-character value, so it always passes the length
            // test in `isValidDeviceId`.
            return md5Hex(macAddress + Build.MODEL);
        }
        catch (Exception exception)
        {
            Logger2.warn();
            return null;
        }
    }

    private static String computeUniqueId(Context context)
    {
        try
        {
            // Sources in order: IMEI, android id, MAC hash, UUID. The first one accepted by
            // `isValidDeviceId` wins.
            String s = getImei(context, "");
            if (isValidDeviceId(s))
            {
                return s;
            }
            String s1 = getAndroidId(context);
            // The android id is also rejected when, lower-cased, it equals `strings[70]`.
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
            // `getOrCreateUuid` does not return null in the code shown, but a null result would be
            // replaced by one space.
            return s3 == null ? " " : s3;
        }
        catch (Exception exception)
        {
            Logger2.warn();
            // After an exception the value comes straight from `getOrCreateUuid`, without the `"
            // "` substitute.
            return getOrCreateUuid(context);
        }
    }

    public static long getPushServiceLong(Context context)
    {
        return PushService.ˊ(context);
    }

    private static String getOrCreateUuid(Context context)
    {
        Logger2.debug();
        // Preferences under `strings[33]` are checked first. An entry there is used whether or not
        // storage is mounted.
        String string = context.getSharedPreferences(strings[33], 0).getString(strings[32], null);
        if (!StringUtils.isEmpty(string))
        {
            return string;
        }
        // Without mounted storage a random UUID is stored in those preferences, so the id holds
        // for this install only.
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
        // With storage mounted, the `ReceiverSetup` entry is checked and then the file's first
        // line, which is cached into `ReceiverSetup` when found.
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
                    Logger2.info();
                    return s1;
                }
            }
            catch (FileNotFoundException filenotfoundexception) { }
        }
        // A new value is a name-based UUID from the current milliseconds, passed through
        // `StringUtils.compact`. It is stored in `ReceiverSetup` before the file write, so a
        // failed write still gives a value that holds across calls.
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
            Logger2.warn();
            return generated;
        }
        try
        {
            stream = new FileOutputStream(file);
            stream.write(generated.getBytes());
            stream.flush();
            Logger2.info();
        }
        catch (IOException ioexception)
        {
            Logger2.warn();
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
        // The type name is upper-cased with the default locale; no active network gives `""`.
        return networkinfo.getTypeName().toUpperCase(Locale.getDefault());
    }

    public static void viewFile(Context context, String s)
    {
        Intent intent = new Intent();
        intent.addFlags(0x10000000);
        intent.setAction(strings[1]);
        // Opens the file at `s` through a `file:` URI with the MIME type `strings[0]`, in a new
        // task so a non-Activity context can call it.
        intent.setDataAndType(Uri.fromFile(new File(s)), strings[0]);
        context.startActivity(intent);
    }

    private static char[] toCharArraySafe(String s)
    {
        char ac[] = s.toCharArray();
        // A single-char input gets an extra XOR with `0x7b` before `decodeChars` runs over it.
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
        // Requires mounted storage and the storage-write permission. Otherwise it logs an error
        // and returns null.
        if (isExternalStorageMounted() && hasPermission(context, strings[4]))
        {
            File file = new File(idFilePath);
            if (file.exists())
            {
                try
                {
                    ArrayList<String> lines = StreamUtils.readLines(new FileInputStream(file));
                    // Returns the first line, or null when the file is missing, empty or cannot be
                    // opened.
                    if (lines.size() > 0)
                    {
                        String s = lines.get(0);
                        new StringBuilder(strings[52]).append(s).toString();
                        Logger2.info();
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
        Logger2.error();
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
        // `Build.SERIAL` exists from API level 9. Below that this source is skipped.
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
        // The space fallback fails `isValidDeviceId`, so a missing phone permission goes on to the
        // random UUID.
        String s2 = getImei(context, " ");
        if (!StringUtils.isEmpty(s2) && isValidDeviceId(s2))
        {
            return s2;
        }
        // The random UUID is not stored here. Each call that reaches this line returns a different
        // value.
        return UUID.randomUUID().toString();
    }

    private static boolean ensureSettingDeviceId(Context context)
    {
        try
        {
            String string = Settings.System.getString(context.getContentResolver(), strings[100]);
            // Keeps the existing `strings[100]` value, or uses the IMEI when it is empty, and
            // writes it back.
            String s = TextUtils.isEmpty(string) ? getImei(context, "") : string;
            Settings.System.putString(context.getContentResolver(), strings[100], s);
        }
        catch (Exception exception)
        {
            Logger2.error();
            return false;
        }
        Logger2.info();
        // True whenever no exception was thrown, whatever `putString` returned.
        return true;
    }

    private static boolean isInstrumentedLauncher(Context context)
    {
        try
        {
            Intent intent = new Intent(strings[48]);
            intent.setPackage(context.getPackageName());
            intent.addCategory(strings[49]);
            // A launcher that does not resolve throws a `NullPointerException`, which the catch
            // turns into false.
            ActivityInfo activityinfo = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
            if (activityinfo == null)
            {
                return false;
            }
            // The resolved class name is loaded through `Class.forName`. The result is true when
            // it subclasses either instrumented activity base.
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
        // Reads the `Settings.Secure` value named by `strings[132]`. It can be null or empty, and
        // callers test for that.
        return Settings.Secure.getString(context.getContentResolver(), strings[132]);
    }

    public static void saveDeviceId(Context context, String s)
    {
        // Empty ids are ignored. The write order is settings, file, then preferences, the same
        // stores that `resolveDeviceId` reads.
        if (!StringUtils.isEmpty(s))
        {
            writeSettingDeviceId(context, s);
            writeCacheFile(context, s);
            ReceiverSetup.putString(context, strings[14], s);
        }
    }

    private static void registerPushReceivers(Context context)
    {
        Logger2.info();
        if (pushReceiver == null)
        {
            pushReceiver = new PushReceiver();
        }
        // All registrations share the one receiver instance, so a single `unregisterReceiver`
        // removes them all.
        context.registerReceiver(pushReceiver, new IntentFilter(strings[117]));
        context.registerReceiver(pushReceiver, new IntentFilter(strings[116]));
        try
        {
            IntentFilter intentfilter = new IntentFilter(strings[115]);
            // Package added/removed broadcasts carry a package URI in their data. Without the
            // `strings[113]` scheme these filters would match nothing.
            intentfilter.addDataScheme(strings[113]);
            IntentFilter intentfilter1 = new IntentFilter(strings[114]);
            intentfilter1.addDataScheme(strings[113]);
            IntentFilter intentfilter2 = new IntentFilter(strings[90]);
            // Priority 1000 and the app's package as category let only this app's `strings[90]`
            // broadcasts reach the receiver ahead of others.
            intentfilter2.setPriority(1000);
            intentfilter2.addCategory(context.getPackageName());
            context.registerReceiver(pushReceiver, intentfilter);
            context.registerReceiver(pushReceiver, intentfilter1);
            context.registerReceiver(pushReceiver, intentfilter2);
        }
        catch (Exception exception)
        {
            // A failure here returns quietly. The two filters registered above stay active.
            return;
        }
    }

    public static String getAppKey(Context context)
    {
        // The value already set in `NotificationDefaults` wins. The manifest meta-data key
        // `strings[54]` is read only when it is empty.
        String s = NotificationDefaults.appKey;
        if (StringUtils.isEmpty(s))
        {
            PackageManager packagemanager = context.getPackageManager();
            try
            {
                // Flag 128 is `GET_META_DATA`, without which `metaData` would be null. Null comes
                // back when neither source has a key.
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
            // GPRS, EDGE and CDMA are grouped under `strings[120]`.
            case 4:
            case 1:
            case 2:
                s = strings[120];
                break;

            // UMTS, HSDPA and the EVDO variants are grouped under `strings[121]`.
            case 3:
            case 8:
            case 6:
            case 5:
            case 12:
                s = strings[121];
                break;

            // Only LTE maps to `strings[119]`. Any other mobile subtype, such as HSPA+, leaves
            // `""`.
            case 13:
                s = strings[119];
                break;
            }
        }
        return s;
    }

}
