/*
 * Reports external storage state and free space on the external and data partitions through
 * Environment and StatFs. Free bytes are the block size times the available blocks. Both factors
 * are cast to long before multiplying so the product cannot overflow int; for example, 4096 ×
 * 1,000,000 = 4,096,000,000, which is above int's maximum.
 */
package analytics;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    /**
     * Returned by getExternalAvailableBytesIfMounted when there is no writable mount.
     */
    public static final int INVALID_SIZE = -1;

    /** Root of the external storage, with a trailing separator. */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator;

    public static boolean isStorageReady() {
        String state = Environment.getExternalStorageState();
        // Also accepts a read-only mount, unlike isStorageWritable.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getExternalAvailableBytes() {
        // Does no mount check first, unlike getExternalAvailableBytesIfMounted.
        final StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (long)stats.getBlockSize() * (long)stats.getAvailableBlocks();
    }

    public static boolean isExternalMounted() {
        String state = Environment.getExternalStorageState();
        // Guards against a null state before comparing; isExternalStorageMounted calls equals on
        // the state directly.
        return (state != null && state.equals(Environment.MEDIA_MOUNTED));
    }

    public static long getDataAvailableBytes() {
        // Measures the internal data partition, which needs no mount-state check.
        final StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
        return (long)stats.getBlockSize() * (long)stats.getAvailableBlocks();
    }

    /**
     * @return amount of free space in bytes. {@link #INVALID_SIZE} if external storage isn't mounted.
     */
    public static long getExternalAvailableBytesIfMounted() {
        // Only a writable mount counts here; a read-only mount also gives INVALID_SIZE.
        if (isExternalStorageMounted()) {
            File file = Environment.getExternalStorageDirectory();
            final StatFs stats = new StatFs(file.getPath());
            return (long)stats.getBlockSize() * (long)stats.getAvailableBlocks();
        }
        else {
            return INVALID_SIZE;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
