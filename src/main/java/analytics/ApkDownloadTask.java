/*
 * Downloads an APK in the background and hands it to the system installer, reporting through an
 * UpdateDownloadListener notification. onPreExecute takes a partial wake lock. doInBackground
 * streams the first URL into a ".tmp" file named after the URL's last path segment and renames it
 * once at least the announced length has arrived. onProgressUpdate forwards progress in steps of
 * five, and onPostExecute or onCancelled releases the lock and reports the outcome. The fileName
 * field only labels the notification and the PackageUtils key; the file on disk is named from the
 * URL.
 */
package analytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk下载的异步任务
 *
 */
public class ApkDownloadTask extends AsyncTask<URL, Integer, String> {

	private static final String TAG = "ApkDownloadTask";
	private static final boolean DEBUG = true;

	private Context context;
	private Integer lastProgress = 0;
	private String fileName;

	private DownloadListener2 listener;
	private PowerManager.WakeLock wakeLock;

	public ApkDownloadTask(Context context, String fileName) {
		// Notifications are then posted with fileName as tag and the PackageUtils.getSequence
		// value as id.
		this.context = context;
		this.listener = DefaultListenerFactory.getInstance(this.context)
					.createVersionListener();
		this.fileName = fileName;
		((UpdateDownloadListener) listener).setDownloadInfo(fileName,
				PackageUtils.getSequence(fileName));
	}

	@Override
	protected String doInBackground(URL... params) {
		if (DEBUG)
			Log.d(TAG, "doInBackground");

		int count;
		OutputStream output = null;
		InputStream input = null;
		HttpURLConnection connection = null;

		try {
			// This first call builds the progress notification before any bytes are read, so later
			// updates have a builder to work on.
			listener.onProgress(0, 100);
            URL url = params[0];
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            if (DEBUG)
                Log.d(TAG,
                        "connection.getResponseCode() "
                                + connection.getResponseCode());
            // Any status other than 200 returns null, which onPostExecute reports as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // 获取文件的大小 (用于显示下载进度)
            int lengthOfFile = connection.getContentLength();
            // 从URL路径中取得下载文件名称
            String pathName = url.getPath().trim();
            String fileName = pathName.substring(pathName.lastIndexOf("/") + 1,
                    pathName.length());
            if (DEBUG)
                Log.d(TAG, "fileName : " + fileName);
            File file = new File(FileManager.getApkFilePath(fileName + ".tmp"));
            input = connection.getInputStream();
            output = new FileOutputStream(file);
            byte data[] = new byte[1024];
            long count2 = 0;
            while ((count = input.read(data)) != -1) {
                if (isCancelled()) {
                    listener.onCancelled();
                    input.close();
                    return null;// 退出线程
                }
                count2 += count;
                // getContentLength is -1 when the server sends no length; then no progress is
                // published, and the length check below passes for any size. For example, 500,000
                // of 2,000,000 bytes gives 25.
                if (lengthOfFile > 0)
                    publishProgress((int) ((count2 * 100) / lengthOfFile));

                output.write(data, 0, count);
            }
			// A shorter file is treated as cancelled. The notification is removed here, so the
			// onFailed that follows for the null result finds no builder and only logs.
			if (file.length() >= lengthOfFile) {
				File file2 = new File(FileManager.getApkFilePath(fileName));
				if (file2.exists()) {
					file2.delete();
				}
				file.renameTo(new File(FileManager.getApkFilePath(fileName)));
				return fileName;
			} else {
				listener.onCancelled();
			}

		}
		catch (Exception e) {
            e.printStackTrace();
        } finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			}
			catch (IOException ignored) {
			}
            if (connection!=null) {
                connection.disconnect();
            }
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Only changed values that are multiples of five pass: 37 is dropped and 40 goes through,
		// but a jump from 39 to 41 skips 40 entirely.
		if (!lastProgress.equals(values[0]) && values[0] % 5 == 0) {
			if (DEBUG)
				Log.d(TAG, "onProgressUpdate " + values);
			listener.onProgress(values[0], 100);
			lastProgress = values[0];
		}
	}

	@Override
	protected void onPostExecute(String result) {
		wakeLock.release();

		// Removes the key for the constructor's file name, not for the name in result.
		PackageUtils.removeKey(this.fileName);

		if (DEBUG)
			Log.d(TAG, "onPostExecute " + result);

		if (result == null) {
			listener.onFailed();
			return;
		} else {
			listener.onCompleted();
		}

		File file = new File(FileManager.getApkFilePath(result));
		if (file.exists()) {
			if (DEBUG)
				Log.d(TAG, "file : " + Uri.fromFile(file).toString());

			Intent intent = new Intent(Intent.ACTION_VIEW);

			// 调用系统的安装服务
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");

			// Needed to start an activity because context need not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			NotificationHelper.cancel(context, ((UpdateDownloadListener)listener).getNotificationId(),
						((UpdateDownloadListener)listener).getFileName());
		}
		// 如果下载的文件不存在，原始状态不受影响！
	}

	@Override
	protected void onPreExecute() {
		// take CPU lock to prevent CPU from going off if the user
		// presses the power button during download
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
		wakeLock.acquire();
	}

	@Override
	protected void onCancelled() {
		// doInBackground may already have called onCancelled on the listener after seeing
		// isCancelled, so the same notification cancel can run twice.
		listener.onCancelled();
		// onPostExecute is not called after cancel, so release the lock here
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onCancelled();
	}

}
