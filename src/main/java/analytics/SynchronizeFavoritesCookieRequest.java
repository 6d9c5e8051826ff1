/*
 * Builds an AsyncJob for the synchronize-favorites-cookie method, passing itemIds as one string
 * with type 1.
 */
package analytics;

public class SynchronizeFavoritesCookieRequest extends AsyncJob {

    public static final String ITEM_IDS = "itemIds";

    public SynchronizeFavoritesCookieRequest(String itemIds) {
        this.setMethod("com.taobao.alimama.favorite.synchronizeFavoritesCookie");
        this.put("itemIds", itemIds);
        this.put("type", 1L);
    }

}
