package analytics;

/**
 * 下载任务状态变化的回调（在主线程调用），由 {@link DownloadBinder} 转来。
 * status：1 等待，2 下载中，4 暂停，8 完成，16 失败，32 文件错误（见 {@link DownloadStore}）。
 */
public abstract class DownloadListener {

	public abstract void onDownloadUpdate(DownloadStore.DownloadInfo info);
}
