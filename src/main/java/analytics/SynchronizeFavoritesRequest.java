/*
 * Builds an AsyncJob for the synchronize-favorites method with itemIds, password and type 1; the
 * two public constants equal the keys used for the first two.
 */
package analytics;

public class SynchronizeFavoritesRequest extends AsyncJob {

    public static final String PASSWORD = "password";
    public static final String ITEM_IDS = "itemIds";

    public SynchronizeFavoritesRequest(String itemIds, String password) {
        this.setMethod("com.taobao.alimama.favorite.synchronizeFavorites");
        this.put("itemIds", itemIds);
        this.put("password", password);
        this.put("type", 1L);
    }

}
