/*
 * Reads, appends and deletes files inside an app-private directory from Context.getDir, and checks
 * whether external storage is mounted. The Context-based methods resolve the directory and hand
 * off to the File-based ones. readString decodes what readBytes returns, readBytes goes through
 * readFileBytes to readStreamBytes, and appendBytes goes through appendFileBytes. I/O failures
 * come back as a null or false result instead of a thrown exception. Reading and appending both
 * create the file first if it is missing.
 */
package analytics;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileUtils3 {

    public static String readString(Context context, String dirName, String fileName) {
        String result = null;

        byte[] bytes = readBytes(context, dirName, fileName);
        if (bytes != null) {
            // Decodes with the platform default charset, so the result depends on the device
            // setting.
            result = new String(bytes);
        }

        return result;
    }

    public static byte[] readBytes(Context context, String dirName, String fileName) {

        byte[] result = null;

        File dir = context.getDir(dirName, Context.MODE_PRIVATE);
        if (dir != null){
            result = readFileBytes(dir, fileName);
        }

        return result;
    }

    public static boolean appendBytes(Context context, String dirName, String fileName, byte[] bytes) {

        boolean result = false;

        File dir = context.getDir(dirName, Context.MODE_PRIVATE);
        if (dir != null) {
            result = appendFileBytes(dir, fileName, bytes);
        }

        return result;
    }


    public static byte[] readFileBytes(File file, String fileName) {

        byte[] result = null;

        try {
            File myFile = new File(file, fileName);
            // A missing file is created empty, so reading a file that never existed gives a
            // zero-length array rather than null.
            if (!myFile.exists()) {
                myFile.createNewFile();
            }

            // This stream is closed by readStreamBytes, because closing the buffered wrapper there
            // also closes it.
            FileInputStream inputStream = new FileInputStream(myFile);

            result = readStreamBytes(inputStream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            //ignore
        }

        return result;
    }


    public static byte[] readStreamBytes(InputStream inputStream) {

        byte[] result = null;

        if (inputStream == null){
            return result;
        }

        BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);
        try {
            // The array is sized by available() and filled by one read call, so its length is what
            // available() reported at that moment.
            result = new byte[bufferedInput.available()];
            bufferedInput.read(result);

        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException drops whatever was read and yields null, so callers cannot tell a
            // read error from a null stream.
            result = null;
        } finally {
            if (bufferedInput != null){
                try {
                    bufferedInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static boolean appendFileBytes(File file, String fileName, byte[] bytes) {

        RandomAccessFile rafile = null;
        boolean result = false;

        try {
            File myFile = new File(file, fileName);
            if (!myFile.exists()) {
                myFile.createNewFile();
            }

            rafile = new RandomAccessFile(myFile, "rw");
            // Seeking to the current length makes the write land at the end instead of
            // overwriting. For example, a 10-byte file with 4 bytes appended becomes 14 bytes.
            rafile.seek(myFile.length());
            rafile.write(bytes);
            // The close is in the try block, so on the success path it happens here; on an
            // IOException the catch block below closes the file instead.
            rafile.close();

            // Reached only after both the write and the close succeed.
            result = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (rafile != null){
                try {
                    rafile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * If fileName names a directory, its whole tree is removed.
     */
    public static void deleteFile(Context context, String dirName, String fileName){

        File dir = context.getDir(dirName, Context.MODE_PRIVATE);

        if (dir != null) {
            File file = new File(dir, fileName);
            deleteRecursively(file);
        }
    }

    /**
     * Deletes depth-first, removing children before their parent. A null or nonexistent path is
     * ignored, and no failure is reported.
     */
    public static void deleteRecursively(File from){

        if (from != null) {
            if (from.exists()) {
                if (from.isFile()) {
                    from.delete();
                } else if (from.isDirectory()) {
                    final File[] files = from.listFiles();
                    // listFiles() returns null when the directory can't be read
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            deleteRecursively(files[i]);
                        }
                    }
                }
                // Runs after the children are gone, because File.delete fails on a non-empty
                // directory.
                from.delete();
            }
        }
    }

    /**
     * @return True if the external storage is available.
     */
    public static boolean isExternalStorageAvailable() {
        // Only a writable mount counts, so a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }
}
