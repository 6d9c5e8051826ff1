package analytics;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * String helpers of the statistics engine; the hex and emptiness checks are the shared ones in
 * StringUtils and StringUtil.
 */
public class StringUtils2 {

    public static boolean isEmpty(String text) {
        return StringUtil.isEmpty(text);
    }

    public static String toHex(byte[] bytes) {
        return StringUtils.bytesToHex(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return StringUtils.hexToBytes(hex);
    }

    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        throwable.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }

    public static String getStackTraceString(Throwable throwable) {
        return stackTraceToString(throwable);
    }
}
