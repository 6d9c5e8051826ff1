/*
 * Factory contract for download listeners; ApkDownloadTask obtains its listener through
 * DefaultListenerFactory.
 */
package analytics;

/**
 * 创建下载监听器的工厂
 *
 */
public interface ListenerFactory {
	public UpdateDownloadListener createVersionListener();
	
	public DownloadListener2 createDownloadListener(String title, String length, String key, String fileName);
}
