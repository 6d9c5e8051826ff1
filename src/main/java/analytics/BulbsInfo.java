package analytics;

import android.graphics.Bitmap;

/**
 * The small bulb (entry icon) to show: the page it opens, its title, and its icon in the normal
 * and pressed states (null when the server gives none).
 */
public class BulbsInfo {
	public String url;
	public String title;
	public Bitmap normalBitmap;
	public Bitmap pressedBitmap;
}
