package analytics;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdUtils {

    private static String cachedDeviceId;

    /**
     * Truncates the input String and outputs a unique value of the requested length.
     *
     * @param in  The String to be hashed and truncated.
     * @param len The desired length of the output
     * @return A a string of the given length consisting of hexadecimal digits representing the hash of the input.
     */
    private static String hashTruncated(String in, int len) {
        if (len <= 0)
            return "";
        // Takes ceil(len/2) bytes. For len 23, the last 12 of the 16 MD5 bytes are kept and their
        // hex is cut to 23 characters. Beyond 16 bytes the rest is zero bytes.
        int hashLen = (len + 1) / 2;   //ceiling the length
        byte[] digest = new byte[hashLen];

        byte[] hash = md5Bytes(in);
        if (hashLen > hash.length) {
            System.arraycopy(hash, 0, digest, 0, hash.length);
            for (int i = 0; i < hashLen - hash.length; i++)
                digest[i + hash.length] = 0;
        } else
            System.arraycopy(hash, hash.length - hashLen, digest, 0, hashLen);

        return StringUtils.bytesToHex(digest).substring(0, len);
    }

    private static byte[] md5Bytes(String s) {
        MessageDigest messageDigest;
        byte[] md5Bytes = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so IDs depend on it.
            messageDigest.update(s.getBytes());
            md5Bytes = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Bytes;
    }

    public static String getDeviceId(Context context, int... length) {
        // The concatenated parts are cached for the process lifetime after the first non-empty
        // result. A null part adds the text "null". Changing the order of the parts changes every
        // ID.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            String firstPart = DeviceInfo.getAndroidId(context);
            String secondPart = DeviceInfo.getImei(context);
            String thirdPart = DeviceInfo.getMacAddress2(context);
            String fourthPart = DeviceInfo.getSystemSerial();
            StringBuilder sb = new StringBuilder();
            sb.append(firstPart);
            sb.append(secondPart);
            sb.append(thirdPart);
            sb.append(fourthPart);
            cachedDeviceId = sb.toString();
        }
        int len = 23;
        if (length != null && length.length > 0) {
            // The default length is 23. A negative length becomes 0, which returns an empty
            // string.
            len = length[0] >= 0 ? length[0] : 0;
        }
        return hashTruncated(cachedDeviceId, len);
    }

}
