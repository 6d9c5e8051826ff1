/*
 * Background step of BookResourceLoader that extracts a book's zip archive into a res folder under
 * AppConfig.SD_BASE_DIR and AppConstants.booksName. It posts progress and done messages to the
 * loader's handler. Entries that resolve outside that folder are skipped, and every .mp3 in a file
 * entry's name becomes .hjmp3. After a full extraction the archive is deleted; any exception
 * instead deletes the book through its view.
 */
package analytics;

import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ResourceUnzipThread extends Thread {
    final BookResourceLoader owner;
    final File file;

    ResourceUnzipThread(BookResourceLoader owner, final File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            // The archive name without its last extension becomes the id sent with done, so
            // 1024.zip gives 1024; a name without a dot makes substring throw and ends in the
            // catch.
            String bookId = file.getName().substring(0, file.getName().lastIndexOf("."));
            if (null != owner.progressBar) {
                // The maximum and the progress both count units of 10000 bytes, and the maximum is
                // estimated from the compressed size, so 1,740,000 bytes / 0.87 / 10000 gives 200.
                owner.progressBar.setMax((int) (file.length() / owner.zipRatio / 10000));
            }
            String filePath = file.getPath();
            String outPath = AppConfig.SD_BASE_DIR + AppConstants.booksName + "/res/";//存储目录
            ZipInputStream zin = null;
            zin = new ZipInputStream(new FileInputStream(filePath));// 输入源zip路径
            ZipEntry entry = null;
            File outDir = new File(outPath);
            long progress = 0;
            while ((entry = zin.getNextEntry()) != null) {
                // Backslashes are normalized so that entries stored with Windows separators still
                // form nested paths.
                String name = entry.getName().replace("\\", "/");
                if (entry.isDirectory()) // 是目录
                {
                    // Directory entry names end with a slash, which is trimmed before the folder
                    // is created.
                    String dirname = name.substring(0, name.length() - 1);
                    File dir = new File(outPath + File.separator + dirname);
                    // Entries whose canonical path leaves outDir, for example through .. segments,
                    // are skipped.
                    if (!isInside(outDir, dir)) {
                        continue;
                    }
                    dir.mkdirs();//递归成文件夹
                } else // 是文件
                {
                    name = name.replace(".mp3", ".hjmp3");
                    File resFile = new File(outPath + "/" + name);
                    if (!isInside(outDir, resFile)) {
                        continue;
                    }
                    if (resFile.exists()) {
                        resFile.delete();
                    }

                    FileUtil.ensureFileExists(resFile);

                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(resFile), 8192);

                    byte[] buffer = new byte[8192];
                    int len = -1;

                    while ((len = zin.read(buffer)) != -1) {

                        bos.write(buffer, 0, len);
                        bos.flush();
                        // Progress counts uncompressed bytes across all entries, one message per
                        // read of up to 8192 bytes, so it can exceed the estimated maximum when
                        // compression beats zipRatio.
                        progress += len;
                        Message msgp = new Message();
                        msgp.what = 1; // progress
                        msgp.arg1 = (int) (progress / 10000);
                        owner.handler.sendMessage(msgp);
                    }
                    bos.close();
                }
            }

            zin.close();

            Message msgp = new Message();
            msgp.obj = bookId;
            msgp.what = 2; // done
            owner.handler.sendMessage(msgp);
            file.delete();

        } catch (Exception e) {
            owner.book.deleteBook();
            e.printStackTrace();
        }
    }

    /**
     * True when target is base itself or lies under it; the appended separator stops a sibling
     * such as res2 from matching res.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }
}
