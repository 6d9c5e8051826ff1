package analytics;

/**
 * 下载回调
 *
 */
public interface DownloadListener2 {

	/**
	 * 更新进度
	 * 
	 * @param currentPosition
	 *            当前位置（已经下载的进度）
	 * @param total
	 *            文件大小
	 */
	public void onProgress(int currentPosition, int total);

	/**
	 * 下载完成
	 */
	public void onCompleted();

	/**
	 * 下载被取消
	 */
	public void onCancelled();

	/**
	 * 下载失败
	 */
	public void onFailed();
}
