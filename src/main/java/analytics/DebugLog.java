/*
 * Writes Android log lines prefixed with the calling file, line and method, but only while
 * DebugFlags.DEBUG is true. Each logging method creates an Exception just to read its stack trace
 * and passes it to the caller helpers. The text variants append a message, while the no-argument
 * variants log only the call site.
 */
package analytics;

import android.util.Log;

public class DebugLog {

    final static String TAG = "";

    /**
     * Frame 0 of the trace is the logging method that created the exception, so frame 1 is the
     * code that called it; these helpers are correct only when the exception is created directly
     * inside that logging method.
     */
    public static int callerLine(Exception e) {
        return e.getStackTrace()[1].getLineNumber();
    }

    public static String callerMethod(Exception e) {
        return e.getStackTrace()[1].getMethodName();
    }

    public static String callerClass(Exception e) {
        return e.getStackTrace()[1].getClassName();
    }

    public static String callerFile(Exception e) {
        return e.getStackTrace()[1].getFileName();
    }

    public static void verbose(String text) {
        if (DebugFlags.DEBUG) {
            // Creating the exception here, not in a shared helper, keeps the caller at frame 1; an
            // extra call layer would report the wrong site.
            Exception e = new Exception();
            Log.v(TAG, callerFile(e) + ":" + callerLine(e) + " : "
                    + callerMethod(e) + " : " + text);
        }
    }

    public static void debug(String text) {
        if (DebugFlags.DEBUG) {
            Exception e = new Exception();
            Log.d(TAG, callerFile(e) + ":" + callerLine(e) + " : "
                    + callerMethod(e) + " : " + text);
        }
    }

    public static void info(String text) {
        if (DebugFlags.DEBUG) {
            Exception e = new Exception();
            Log.i(TAG, callerFile(e) + ":" + callerLine(e) + " : "
                    + callerMethod(e) + " : " + text);
        }
    }

    public static void warn(String text) {
        if (DebugFlags.DEBUG) {
            Exception e = new Exception();
            Log.w(TAG, callerFile(e) + ":" + callerLine(e) + " : "
                    + callerMethod(e) + " : " + text);
        }
    }

    public static void error(String text) {
        if (DebugFlags.DEBUG) {
            Exception e = new Exception();
            Log.e(TAG, callerFile(e) + ":" + callerLine(e) + " : "
                    + callerMethod(e) + " : " + text);
        }
    }

    // Call-site-only forms: log where they were called from, with no text.

    public static void debug() {
        if (DebugFlags.DEBUG) {
            Exception e = new Exception();
            Log.d(TAG, callerFile(e) + ":" + callerLine(e) + " : " + callerMethod(e));
        }
    }

    public static void info() {
        if (DebugFlags.DEBUG) {
            Exception e = new Exception();
            Log.i(TAG, callerFile(e) + ":" + callerLine(e) + " : " + callerMethod(e));
        }
    }

    public static void warn() {
        if (DebugFlags.DEBUG) {
            Exception e = new Exception();
            Log.w(TAG, callerFile(e) + ":" + callerLine(e) + " : " + callerMethod(e));
        }
    }

    public static void error() {
        if (DebugFlags.DEBUG) {
            Exception e = new Exception();
            Log.e(TAG, callerFile(e) + ":" + callerLine(e) + " : " + callerMethod(e));
        }
    }
}
