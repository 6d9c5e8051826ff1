package analytics;

import android.os.Environment;

import java.io.File;

/**
 * 设备存储状态
 */
public class DeviceUtil {

	/**
	 * @return SD卡（外部存储）可用空间，单位MB；不可用时为 0
	 */
	public static long getSdCardFreeSize() {
		File root = Environment.getExternalStorageDirectory();
		if (root == null || !root.exists()) {
			return 0;
		}
		return root.getUsableSpace() / (1024 * 1024);
	}
}
