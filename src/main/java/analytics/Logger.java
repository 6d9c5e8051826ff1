/*
 * Wraps android.util.Log with a fixed tag behind one DEBUG_ENABLED switch, and appends raw text to
 * a file at the external storage root.
 */
package analytics;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

public class Logger {

    /**
     * Because this is a compile-time constant, setting it to false turns every Log call below into
     * a no-op.
     */
    public static final boolean DEBUG_ENABLED = true;

    public static final String LOG_TAG = "munion.log";

    public static void logDebug(String msg){

        if (DEBUG_ENABLED) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void logDebugWithTag(String tag, String msg){

        if (DEBUG_ENABLED) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String msg){

        if (DEBUG_ENABLED) Log.e(LOG_TAG, msg);
    }

    public static void logErrorWithException(String msg, Exception exception){

        if (DEBUG_ENABLED) Log.e(LOG_TAG, msg, exception);
    }

    public static void writeLogToSdCard(String log){

        // Writes only to a writable mount; a read-only or absent card makes the method return
        // quietly.
        boolean sdCardExist = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

        if (!sdCardExist) return;

        try {
            String extStorageDirectory = Environment.getExternalStorageDirectory().getPath();

            File sd = new File(extStorageDirectory);
            File myFile = new File(sd, LOG_TAG);

            if (!sd.exists()) sd.mkdir();
            if (!myFile.exists()) myFile.createNewFile();

            RandomAccessFile rafile = new RandomAccessFile(myFile, "rw");
            rafile.seek(myFile.length());
            // Uses the default charset and adds no separator, so text from consecutive calls runs
            // together unless the caller adds newlines.
            rafile.write(log.getBytes());
            rafile.close();

        } catch (Exception e) {
            // Any failure, including a missing storage permission, is swallowed here, and only a
            // fixed message is logged.
            Log.e("TestFile", "Error on writeFilToSD.");
        }
    }

}
