package analytics;

import android.graphics.Bitmap;

/**
 * 退出程序前释放全局缓存：书架封面图片、数据库连接、当前阅读器
 */
public class AppCleaner {

	public static void clear() {
		for (Object value : AppConfig.extras.values()) {
			if (value instanceof Bitmap && !((Bitmap) value).isRecycled()) {
				((Bitmap) value).recycle();
			}
		}
		AppConfig.extras.clear();
		if (BookDbHelper.database != null && BookDbHelper.database.isOpen()) {
			BookDbHelper.database.close();
		}
		BookDbHelper.database = null;
		AppConfig.articleReader = null;
	}
}
