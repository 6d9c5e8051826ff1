package analytics;

/**
 * 课文文字中标记的查找，以及存储卡状态（转给 FileManager / FileUtils3）
 */
public class StorageUtil {

	/**
	 * 统计标记在文字中出现的次数（不重叠）
	 */
	public static int countOccurrences(String text, String mark) {
		if (text == null || mark == null || mark.length() == 0) {
			return 0;
		}
		int count = 0;
		int from = 0;
		int index;
		while ((index = text.indexOf(mark, from)) != -1) {
			count++;
			from = index + mark.length();
		}
		return count;
	}

	/**
	 * 从from起下一个换行的位置：双语课文按行交替（原文、译文），每行以换行分隔
	 *
	 * @return 换行的下标，没有则为-1
	 */
	public static int nextMarkIndex(String text, int from) {
		if (text == null) {
			return -1;
		}
		if (from < 0) {
			from = 0;
		}
		return text.indexOf('\n', from);
	}

	public static boolean isSdCardAvailable() {
		return FileManager.isSdCardAvailable();
	}

	public static boolean isExternalStorageAvailable() {
		return FileUtils3.isExternalStorageAvailable();
	}
}
