package analytics;

import java.util.List;

/**
 * After a Taobao login: moves the favourites kept for this device (not yet synced, first page;
 * at most five when limitFive) into the user's favourites with SynchronizeFavoritesCookieRequest.
 */
public class CookieSyncTask implements Runnable {
	private static final int LIMIT = 5;
	private final boolean limitFive;

	public CookieSyncTask(boolean limitFive) {
		this.limitFive = limitFive;
	}

	@Override
	public void run() {
		ResponseWrapper response = new FindFavoriteRequest("", 1, 0).perform();
		if (response == null || !response.isSuccess()) {
			Logger.logDebug("cookie sync: no favourites to sync");
			return;
		}
		List<FavItem> items = FavItem.parseList(response.getJson());
		StringBuilder ids = new StringBuilder();
		int count = 0;
		for (FavItem item : items) {
			if (item.getId() == null || (limitFive && count >= LIMIT)) {
				continue;
			}
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(item.getId());
			count++;
		}
		if (count == 0) {
			return;
		}
		ResponseWrapper result = new SynchronizeFavoritesCookieRequest(ids.toString()).perform();
		Logger.logDebug("cookie sync of " + count + " favourites: " + (result != null && result.isSuccess()));
	}
}
