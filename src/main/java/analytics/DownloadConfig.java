package analytics;

import java.io.File;

/**
 * Where DownloadAppService puts downloaded APKs: DOWNLOAD_ROOT_DIR + the app's dir name,
 * relative to the external storage directory.
 */
public class DownloadConfig {
	public static final String DOWNLOAD_ROOT_DIR = "HJApp" + File.separator + "download" + File.separator;

	private DownloadConfig() {
	}
}
