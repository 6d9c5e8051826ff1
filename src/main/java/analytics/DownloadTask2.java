/*
 * Downloads one URL with an HTTP GET into a file inside a directory, on whatever thread runs the
 * task, and reports through the callback either true with the file's absolute path or false with
 * an empty string. run gets a client from HttpClientUtil.createClient and names the file after the
 * last path segment of the URL. It skips the transfer when a file of that name already has the
 * same nonzero length that the response declares. Otherwise it recreates the file and copies the
 * response body into it in 1024-byte chunks.
 */
package analytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadTask2 implements Runnable {
    final DownloadCallback callback;
    final String dir;
    final String url;

    DownloadTask2(String str, String dirPath, DownloadCallback downloadCallback) {
        this.url = str;
        this.dir = dirPath;
        this.callback = downloadCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DefaultHttpClient createClient = HttpClientUtil.createClient();
        HttpGet httpGet = new HttpGet(this.url);
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            HttpResponse execute = createClient.execute(httpGet);
            // Any status other than 200 reports failure before the file or the directory is
            // touched.
            if (execute.getStatusLine().getStatusCode() != 200) {
                this.callback.onComplete(false, "");
                return;
            }
            // HttpEntity gives a negative length when the server declares none, so in that case an
            // existing file never counts as complete below.
            long contentLength = execute.getEntity().getContentLength();
            int lastIndexOf = this.url.lastIndexOf("/");
            File file = new File(this.dir, this.url.substring(lastIndexOf + 1));
            if (file.exists()) {
                // A zero declared length is never trusted as complete, so an empty response always
                // causes a fresh download attempt.
                if (file.length() == contentLength && contentLength != 0) {
                    this.callback.onComplete(true, file.getAbsolutePath());
                    return;
                }
                // A file whose size does not match is deleted and recreated, so the copy below
                // always starts from an empty file.
                file.delete();
                file.createNewFile();
            } else {
                File dirFile = new File(this.dir);
                // mkdirs creates any missing parent directories, so a nested target directory
                // works on the first download.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                file.createNewFile();
            }
            inputStream = execute.getEntity().getContent();
            bufferedInputStream = new BufferedInputStream(inputStream);
            fileOutputStream = new FileOutputStream(file);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                // Only the bytes actually read are written, so a short final read does not append
                // stale bytes from the buffer.
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.flush();
            this.callback.onComplete(true, file.getAbsolutePath());
        } catch (Exception e) {
            Logger2.logError();
            this.callback.onComplete(false, "");
        } finally {
            // Each stream is closed in its own try so that a failing close does not stop the later
            // ones from closing.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
