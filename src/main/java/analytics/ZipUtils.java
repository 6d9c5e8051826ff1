/*
 * Packs and unpacks compressed data: gzipString compresses a string into an in-memory stream, the
 * unzip overloads extract a zip archive into a destination folder, and getUncompressedSize totals
 * an archive's entry sizes. Each extracted path first goes through resolveEntry, which throws for
 * any entry whose canonical path falls outside the destination, before any file or folder for it
 * is made.
 */
package analytics;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    private final static int BUFFER_SIZE = 1024;

    public static ExposedByteArrayStream gzipString(String s) throws IOException {
        ExposedByteArrayStream out = new ExposedByteArrayStream(s.length());
        GZIPOutputStream gos = new GZIPOutputStream(out);
        // getBytes uses the platform default charset, and the length passed is the byte count
        // rather than s.length(), which differs for non-ASCII text.
        gos.write(s.getBytes(), 0, s.getBytes().length);
        // Closing the GZIP stream writes the remaining compressed data and trailer into out;
        // returning before this would give an incomplete stream.
        gos.close();
        return out;
    }

    public static void unzip(InputStream stream, String dest) throws IOException {
        ZipInputStream input = new ZipInputStream(stream);
        try {
            ZipEntry entry = null;
            while ((entry = input.getNextEntry()) != null) {
                String zipEntryName = entry.getName();
                if (entry.isDirectory()) {
                    // 目录项以/结尾，需要先去掉这个/
                    String subZipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                    File folder = resolveEntry(dest, subZipEntryName);
                    folder.mkdirs();
                    continue;
                } else {
                    File file = resolveEntry(dest, zipEntryName);
                    if (file.getParentFile() != null && !file.exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                    FileOutputStream output = new FileOutputStream(file);
                    byte buf[] = new byte[BUFFER_SIZE];
                    int len;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one entry before getNextEntry moves on.
                    while ((len = input.read(buf)) != -1) {
                        output.write(buf, 0, len);
                        output.flush();
                    }
                    output.close();
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the stream passed in, including those opened
            // by the path and File overloads.
            if (input != null) {
                input.close();
            }
        }
    }

    /**
     * Compares canonical paths: with dest "/data/x", entry "../y" resolves to "/data/y", which is
     * neither the base nor under "/data/x/", so IOException is thrown; the trailing separator in
     * prefix keeps "/data/xy" from counting as inside.
     */
    private static File resolveEntry(String dest, String entryName) throws IOException {
        String basePath = new File(dest + File.separator).getCanonicalPath();
        File target = new File(dest + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    /**
     * 解压Zip
     */
    public static void unzip(String path, String dest) throws IOException {
        InputStream input = new FileInputStream(path);
        unzip(input, dest);
    }

    /**
     * 解压Zip
     */
    public static void unzip(File path, String dest) throws IOException {
        InputStream input = new FileInputStream(path);
        unzip(input, dest);
    }
    
    /**
     * 获取压缩文件解压后的大小
     * @return long
     */
    public static long getUncompressedSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        long size = 0;
        ZipFile zipFile = null;
        try {
            File file = new File(path);
            zipFile = new ZipFile(file, ZipFile.OPEN_READ);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                if (ze.isDirectory()) {
                    continue;
                }
                size += ze.getSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new File(path).length();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }
}
