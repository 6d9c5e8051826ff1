package analytics;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory cache of the recommended-apps wall: the downloaded app icons (soft references, by
 * url) and the last downloaded list of recommended apps.
 */
public class ImageCache {
	private static ImageCache instance;

	private final Map<String, SoftReference<Drawable>> images =
			Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private List<AppInfo2> items;

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public Map<String, SoftReference<Drawable>> getImages() {
		return images;
	}

	public synchronized List<AppInfo2> getItems() {
		return items;
	}

	public synchronized void setItems(List<AppInfo2> items) {
		this.items = items;
	}

	public List<AppInfo2> getList() {
		return getItems();
	}

	public void setList(List<AppInfo2> list) {
		setItems(list);
	}
}
