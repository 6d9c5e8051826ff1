/*
 * Appends log text to a per-app file on external storage when the storage permission is granted
 * and storage is ready and writable. logIfDebug checks AnalyticsStore.isEnabled() on every call
 * before delegating to writeLogFile, which does nothing when writing is not possible.
 */
package analytics;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class LogFileWriter {

    public static void logIfDebug(Context context, String log) {
        if (AnalyticsStore.isEnabled()) {
            writeLogFile(context, log);
        }
    }

    public static void writeLogFile(Context context, String log) {
        String path = null;
        FileOutputStream output = null;

        boolean writable = (DeviceInfo.hasPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE") && StorageUtils.isStorageReady() && StorageUtils
                .isStorageWritable()) ? true : false;
        if (writable) {
            // Dots become underscores, so the package com.example.app gives the file
            // BISDKcom_example_app.log under StorageUtils.ROOT_DIR.
            String packageName = context.getPackageName().replace(".", "_");
            path = StorageUtils.ROOT_DIR
                    + "BISDK"
                    + packageName + ".log";
            DebugLog.error("path:" + path);
            File file = new File(path);
            try {
                // Opening in append mode keeps earlier entries; each entry is a timestamp line,
                // then the text, then a separator line.
                output = new FileOutputStream(file, true);
                writeLine(output, DeviceInfo.getCurrentTime() + ":");
                writeLine(output, log);
                writeLine(output, "---   ---   ---   ---   ---   ---   ---");
                output.close();
                // Clearing the reference stops the finally block from closing the stream a second
                // time.
                output = null;
            } catch (FileNotFoundException e) {
                // Open and write failures are swallowed, so the caller never learns of them; stack
                // traces print only in debug mode.
                if (DebugFlags.DEBUG) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                if (DebugFlags.DEBUG) {
                    e.printStackTrace();
                }
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        if (DebugFlags.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private static void writeLine(FileOutputStream output, String log)
            throws IOException {
        String text = log + "\n";
        // getBytes() encodes with the platform default charset.
        output.write(text.getBytes());
    }
}
