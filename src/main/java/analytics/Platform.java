package analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * 一些Platform辅助方法
 */
public class Platform {

    /** API level {@value android.os.Build.VERSION_CODES#JELLY_BEAN_MR1} */
    private static final int JELLY_BEAN_MR1 = 17;

    /** API level {@value android.os.Build.VERSION_CODES#JELLY_BEAN_MR2} */
    private static final int JELLY_BEAN_MR2 = 18;

    /** API level {@value android.os.Build.VERSION_CODES#KITKAT} */
    private static final int KITKAT = 19;

    /** API level {@value android.os.Build.VERSION_CODES#KITKAT_WATCH} */
    public static final int KITKAT_WATCH = 20;

    /** API level {@value android.os.Build.VERSION_CODES#LOLLIPOP} */
    public static final int LOLLIPOP = 21;

    /**
     * Returns the platform specific default pool size
     */
    public static int getDefaultPoolSize() {
        // The default cap is 8. A 4-core device computes 4*2+1=9 and gets 8, while a 2-core device
        // gets 5.
        return getPoolSize(8);
    }

    /**
     * Returns the pool size based on the available processors, with a cap of {@code maxPoolSize}.
     */
    public static int getPoolSize(int maxPoolSize) {
        // 默认申请线程数为CPU*2+1
        int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        // Only an upper bound is applied. Because availableProcessors is never below 1, the
        // uncapped value is at least 3.
        if (poolSize > maxPoolSize) {
            poolSize = maxPoolSize;
        }
        return poolSize;
    }

    /**
     * 默认缓冲线程池大小
     */
    public static final int POOL_SIZE = getDefaultPoolSize();

    /**
     * Subject of the Android SDK debug signing certificate.
     */
    private static final X500Principal DEBUG_CERT_PRINCIPAL = new X500Principal("CN=Android Debug,O=Android,C=US");

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#ECLAIR_MR1}
     */
    public static boolean isAtLeast7() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#FROYO}
     */
    public static boolean isAtLeast8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#GINGERBREAD}
     */
    public static boolean isAtLeast9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#HONEYCOMB}
     */
    public static boolean isAtLeast11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#HONEYCOMB_MR1}
     */
    public static boolean isAtLeast12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#HONEYCOMB_MR2}
     */
    public static boolean isAtLeast13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#ICE_CREAM_SANDWICH}
     */
    public static boolean isAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#JELLY_BEAN}
     */
    public static boolean isAtLeast16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#JELLY_BEAN_MR1}
     */
    public static boolean isAtLeast17() {
        // These checks compare against int literals, so they do not depend on which VERSION_CODES
        // fields exist at compile time.
        return Build.VERSION.SDK_INT >= JELLY_BEAN_MR1;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#JELLY_BEAN_MR2}
     */
    public static boolean isAtLeast18() {
        return Build.VERSION.SDK_INT >= JELLY_BEAN_MR2;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#KITKAT}
     */
    public static boolean isAtLeast19() {
        return Build.VERSION.SDK_INT >= KITKAT;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#KITKAT_WATCH}
     */
    public static boolean isAtLeast20() {
        return Build.VERSION.SDK_INT >= KITKAT_WATCH;
    }

    /**
     * API >= {@value android.os.Build.VERSION_CODES#LOLLIPOP}
     */
    public static boolean isAtLeast21() {
        return Build.VERSION.SDK_INT >= LOLLIPOP;
    }

    /**
     * 检查是否用debug证书签名.
     * @param context application context.
     * @return true if the specified package was compiled against the debug key of the Android SDK
     */
    public static boolean isDebugSigned(Context context) {
        // Stays false if the package lookup or certificate parsing throws, so any failure reads as
        // not debug signed.
        boolean debugCertInUse = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] sigs = info.signatures;

            // Any one matching signature is enough, and the loop stops at the first debug
            // certificate.
            for (int i = 0; i < sigs.length; i++) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(sigs[i]
                        .toByteArray()));
                // Only the subject name is compared with CN=Android Debug,O=Android,C=US. The key
                // itself is not compared.
                if (cert.getSubjectX500Principal().equals(DEBUG_CERT_PRINCIPAL)) {
                    debugCertInUse = true;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e1) {
            // 不可能会出现
        } catch (CertificateException e2) {
            // 不可能出现
        }
        return debugCertInUse;
    }

    /**
     * 平台标识 (push tag): "android_" + SDK level
     */
    public static String getPlatform() {
        // On API 21 this yields "android_21".
        return "android_" + Build.VERSION.SDK_INT;
    }

    /**
     * 外部存储是否可用 (mounted)
     */
    public static boolean isExternalStorageAvailable() {
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount reports false.
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }
}
