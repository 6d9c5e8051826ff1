package analytics;

import android.app.Activity;

import java.io.File;

/**
 * 把一个下载任务（uid、地址、保存路径）绑定到界面：开始/暂停/续传、取消，
 * 并把任务的状态变化转给界面的 {@link DownloadListener}。
 */
public class DownloadBinder {

	private final DownloadTaskManager manager;
	private final Activity activity;
	private final String uid;
	private final String url;
	private final String path;
	private final DownloadListener listener;

	/**
	 * @param path 保存的文件，相对路径相对于外部存储根目录
	 */
	public DownloadBinder(DownloadTaskManager manager, Activity activity, String uid, String url,
			String path, DownloadListener listener) {
		this.manager = manager;
		this.activity = activity;
		this.uid = uid;
		this.url = url;
		this.path = path;
		this.listener = listener;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * 绑定：之后任务的状态变化都通知这里的监听器；任务已在进行、暂停或已完成时，立即通知一次当前状态
	 */
	public void start() {
		manager.bind(uid, this);
		DownloadStore.DownloadInfo info = manager.getDownloadInfo(uid);
		if (info == null || info.isFailed()) {
			return;
		}
		if (info.status == DownloadStore.STATUS_SUCCESSFUL && !new File(info.filePath).exists()) {
			// 下载的文件已导入（导入后删除）或已不在
			return;
		}
		dispatch(info);
	}

	/**
	 * 没有下载（或失败了）就开始下载，正在下载就暂停，暂停了就续传；已下载完成则再通知一次完成
	 */
	public void toggleDownload() {
		manager.bind(uid, this);
		DownloadStore.DownloadInfo info = manager.getDownloadInfo(uid);
		if (info == null || info.isFailed()) {
			manager.enqueue(uid, url, path, false, null);
		} else if (info.isActive()) {
			manager.pause(uid);
		} else if (info.status == DownloadStore.STATUS_PAUSED) {
			manager.resume(uid);
		} else if (info.status == DownloadStore.STATUS_SUCCESSFUL) {
			if (new File(info.filePath).exists()) {
				dispatch(info);
			} else {
				manager.enqueue(uid, url, path, false, null);
			}
		}
	}

	/**
	 * 取消下载，删除已下载的文件和记录
	 */
	public void cancelDownload() {
		manager.cancel(uid);
	}

	public void unbind() {
		manager.unbind(uid, this);
	}

	void dispatch(DownloadStore.DownloadInfo info) {
		if (activity != null && activity.isFinishing()) {
			return;
		}
		if (listener != null) {
			listener.onDownloadUpdate(info);
		}
	}
}
