/*
 * String helpers: JSON-like joining of SparseArray values, file extension and MIME lookup, hex
 * encoding and decoding, a user-agent string built from device build properties, and small
 * emptiness and compaction checks. Every method is static, and the class keeps no state beyond two
 * constants.
 */
package analytics;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

public class StringUtils {
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    private static final String USER_AGENT_FORMAT = "Android %s (ExampleApp class)";

    /**
     * 字符串转换,返回Json格式的字符串.格式如:["str1","str2",...]
     */
    public static String sparseArrayToJson(SparseArray<String> sparseArray) {
        // Values come out in ascending key order, each wrapped in quotes. For example, keys 5->"b"
        // and 1->"a" give ["a","b"], and a null or empty array gives [].
        if (sparseArray == null) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        int len = sparseArray.size();
        for (int i = 0; i < len; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append("\"").append(sparseArray.valueAt(i)).append("\"");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 功能描述：文件的后缀名
     */
    public static String getFileExtension(String filename) {
        // The result keeps the dot, so "photo.png" gives ".png" and "a.tar.gz" gives ".gz". With
        // no dot, lastIndexOf returns -1, substring throws, and the caught exception leaves null;
        // null or empty input also gives null.
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        String ext = null;
        try {
            ext = filename.substring(filename.lastIndexOf("."), filename.length());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return ext;
    }

    /**
     * 功能描述：是否隐藏文件
     */
    public static boolean isHidden(String filename) {

        // filename must be non-null.
        return filename.startsWith(".");
    }

    public static String getMimeType(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "text/plain";
        }
        String mimeType;
        // Matching is case-sensitive on the suffix after the last dot, so "IMG.JPG" maps to
        // text/plain, as does any name without a dot.
        String extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."), filename.length());
        if (".jpg".equals(extension)) {
            mimeType = "image/jpg";
        } else if (".mp3".equals(extension)) {
            mimeType = "audio/mp3";
        } else if (".png".equals(extension)) {
            mimeType = "image/png";
        } else {
            mimeType = "text/plain";
        }
        return mimeType;
    }

    public static String toHexString(String keyword) {
        // Uses the platform default charset, and hexToString decodes with the same charset.
        return bytesToHex(keyword.getBytes());
    }

    public static String hexToString(String value) {
        return new String(hexToBytes(value));
    }

    /**
     * Convert hex values to byte array
     */
    public static byte[] hexToBytes(String value) {
        // Reads two hex digits per byte, and an odd trailing digit is ignored: "0A1" yields one
        // byte, 10, and "FF" yields -1 after byteValue. Non-hex characters throw
        // NumberFormatException.
        int stringLength = value.length();

        byte[] buffer = new byte[stringLength / 2];

        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = Integer.valueOf(value.substring(i * 2, i * 2 + 2), 16)
                    .byteValue();
        }

        return buffer;
    }

    /**
     * Convert byte array to hex string
     */
    public static String bytesToHex(byte[] bytes) {
        // Produces upper-case hex with two digits per byte and no separators; null gives an empty
        // string.
        if (bytes == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(sb, bytes[i]);
        }

        return sb.toString();
    }

    private static void appendHexByte(StringBuffer s, byte b) {
        // The mask after the shift drops sign extension, so byte -1 becomes "FF" instead of a
        // negative index.
        s.append(HEX_DIGITS.charAt((b >> 4) & 0x0f)).append(
                HEX_DIGITS.charAt(b & 0x0f));
    }

    /**
     * 获取UserAgent
     */
    public static String getUserAgent() {
        // For example, release 13, model X and id ABC give "13; X Build/ABC" inside the format.
        // The model is added only when the codename is "REL".
        StringBuffer sBuffer = new StringBuffer();
        // Add version
        final String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            sBuffer.append(version);
        } else {
            // default to "1.0"
            sBuffer.append("1.0");
        }
        // Add model
        if ("REL".equals(Build.VERSION.CODENAME)) {
            final String model = Build.MODEL;
            if (model.length() > 0) {
                sBuffer.append("; ");
                sBuffer.append(model);
            }
        }
        final String id = Build.ID;
        if (id.length() > 0) {
            sBuffer.append(" Build/");
            sBuffer.append(id);
        }
        return String.format(USER_AGENT_FORMAT, sBuffer);
    }

    /**
     * 判断字符串是否为空 (null or "")
     */
    public static boolean isEmpty(String text) {
        // Same test as TextUtils.isEmpty, without the Android dependency.
        return text == null || text.length() == 0;
    }

    /**
     * 去掉字符串中的 '-' 和空白 (e.g. a UUID to 32 hex digits)
     */
    public static String compact(String text) {
        // Removes hyphens and all whitespace, so "a-b c" gives "abc"; null is returned unchanged.
        if (text == null) {
            return null;
        }
        return text.replaceAll("[-\\s]", "");
    }
}
