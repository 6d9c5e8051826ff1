/*
 * Builds a short hex fingerprint of the device. It joins the device's Android ID, IMEI, Wi-Fi MAC
 * and system serial into one string, hashes that with MD5, and returns the tail of the digest as a
 * hex string of the requested length, 23 characters by default.
 */
package analytics;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdHasher {
    /**
     * Takes (len+1)/2 bytes from the end of the digest. For len 23, rLen is 12, so the last 12 of
     * the 16 digest bytes give 24 hex digits, and substring trims them to 23. For len above 32,
     * the whole digest is followed by zero bytes.
     */
    private static String hashTruncated(String input, int len){
        if (len <=0){
            return "";
        }
        int rLen;
        byte[] rt;
        rLen = (len+1)/2;
        rt = new byte[rLen];
        byte[] md5 = md5(input);
        if (rLen <= md5.length){
            System.arraycopy(md5, md5.length - rLen, rt, 0, rLen);
        }else{
            System.arraycopy(md5, 0, rt, 0, md5.length);
            for (int i = 0; i < rLen-md5.length; i++){
                rt[md5.length+i] = 0;
            }
        }

        String hex = StringUtils2.toHex(rt);
        return hex.substring(0,len);
    }
    private static byte[] md5(String input) {
        byte[] md5;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            md5 = md.digest();
        } catch (NoSuchAlgorithmException e) {
            md5 = null;
            if (DebugFlags.DEBUG){
                e.printStackTrace();
            }
        }
        return md5;
    }

    public static String getDeviceHash(Context context,int...nL){
        // A null part concatenates as the text null, so a missing identifier still changes the
        // hash input.
        final String id = DeviceInfo.getAndroidId(context)+
                DeviceInfo.getImei(context)+
                DeviceInfo.getMacAddress2(context)+
                DeviceInfo.getSystemSerial();
        // Only the first vararg is read. A negative value is clamped to 0, and for 0 hashTruncated
        // returns an empty string.
        int n = 23;
        if (nL != null && nL.length > 0) {
            n = nL[0];
            if (n < 0) {
                n = 0;
            }
        }
        return hashTruncated(id, n);
    }
}
