package analytics;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程中下载一个任务：HTTP GET 到临时文件，暂停后以 Range 续传，完成后改名为目标文件。
 * 每次状态或进度变化都交给 {@link DownloadTaskManager} 保存并通知。
 */
public class Downloader implements Runnable {

	private static final int BUFFER_SIZE = 8192;
	private static final int TIMEOUT_MS = 15000;
	private static final long PROGRESS_INTERVAL_MS = 200;

	private final DownloadTaskManager manager;
	private final DownloadStore.DownloadInfo info;
	private volatile boolean paused = false;
	private volatile boolean cancelled = false;

	/** 本地文件读写出错（区别于网络出错） */
	private static class FileWriteException extends IOException {
		private static final long serialVersionUID = 1L;

		FileWriteException(IOException cause) {
			super(cause.getMessage());
			initCause(cause);
		}
	}

	Downloader(DownloadTaskManager manager, DownloadStore.DownloadInfo info) {
		this.manager = manager;
		this.info = info;
	}

	public String getUid() {
		return info.uid;
	}

	/** 暂停：下载线程在写完当前缓冲后停止，临时文件保留以便续传 */
	public void pause() {
		paused = true;
	}

	/** 取消：下载线程停止，不再通知 */
	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		if (paused) {
			update(DownloadStore.STATUS_PAUSED, 0);
			return;
		}
		try {
			download(true);
		} catch (FileWriteException e) {
			DownloadTaskManager.log(Log.WARN, "file error " + info.uid + ": " + e);
			fail(DownloadStore.STATUS_FILE_ERROR, 0);
		} catch (IOException e) {
			DownloadTaskManager.log(Log.WARN, "network error " + info.uid + ": " + e);
			fail(DownloadStore.STATUS_FAILED, 0);
		} catch (RuntimeException e) {
			DownloadTaskManager.log(Log.WARN, "error " + info.uid + ": " + e);
			fail(DownloadStore.STATUS_FAILED, 0);
		}
	}

	private void download(boolean mayRestart) throws IOException {
		File target = new File(info.filePath);
		File temp = new File(info.filePath + DownloadStore.TEMP_SUFFIX);
		File parent = target.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new FileWriteException(new IOException("cannot create " + parent));
		}
		long offset = temp.exists() ? temp.length() : 0;

		HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setInstanceFollowRedirects(true);
		if (offset > 0) {
			connection.setRequestProperty("Range", "bytes=" + offset + "-");
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			int code = connection.getResponseCode();
			DownloadTaskManager.log(Log.DEBUG, "GET " + info.url + " -> " + code + " (offset " + offset + ")");
			boolean append;
			long length = connection.getContentLength();
			if (code == HttpURLConnection.HTTP_PARTIAL && offset > 0) {
				append = true;
				info.totalSize = length >= 0 ? offset + length : -1;
			} else if (code == HttpURLConnection.HTTP_OK) {
				append = false;
				offset = 0;
				info.totalSize = length >= 0 ? length : -1;
			} else if (code == 416 && offset > 0 && mayRestart) {
				// 临时文件与服务器上的文件不符：从头再下
				connection.disconnect();
				temp.delete();
				download(false);
				return;
			} else {
				fail(DownloadStore.STATUS_FAILED, code);
				return;
			}

			info.downloadedSize = offset;
			update(DownloadStore.STATUS_RUNNING, 0);

			in = connection.getInputStream();
			try {
				out = new FileOutputStream(temp, append);
			} catch (IOException e) {
				throw new FileWriteException(e);
			}
			byte[] buffer = new byte[BUFFER_SIZE];
			long lastNotify = System.currentTimeMillis();
			int len;
			while ((len = in.read(buffer)) != -1) {
				try {
					out.write(buffer, 0, len);
				} catch (IOException e) {
					throw new FileWriteException(e);
				}
				info.downloadedSize += len;
				if (cancelled) {
					return;
				}
				if (paused) {
					break;
				}
				long now = System.currentTimeMillis();
				if (now - lastNotify >= PROGRESS_INTERVAL_MS) {
					lastNotify = now;
					update(DownloadStore.STATUS_RUNNING, 0);
				}
			}
			try {
				out.close();
			} catch (IOException e) {
				throw new FileWriteException(e);
			}
			out = null;

			if (cancelled) {
				return;
			}
			if (paused) {
				update(DownloadStore.STATUS_PAUSED, 0);
				return;
			}
			if (info.totalSize >= 0 && info.downloadedSize < info.totalSize) {
				// 连接提前断开
				throw new IOException("connection closed at " + info.downloadedSize + " of " + info.totalSize);
			}
			if (target.exists()) {
				target.delete();
			}
			if (!temp.renameTo(target)) {
				throw new FileWriteException(new IOException("cannot rename " + temp + " to " + target));
			}
			info.totalSize = info.downloadedSize;
			update(DownloadStore.STATUS_SUCCESSFUL, 0);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			connection.disconnect();
			if (cancelled) {
				temp.delete();
			}
		}
	}

	private void fail(long status, int reason) {
		if (cancelled) {
			return;
		}
		update(status, reason);
	}

	private void update(long status, int reason) {
		if (cancelled) {
			return;
		}
		info.status = status;
		info.reason = reason;
		manager.onDownloadChanged(this, info.copy());
	}
}
