/*
 * Builds an AsyncJob for the delete-favorite method, passing itemIds through as one string with
 * type fixed at 1.
 */
package analytics;

public class DeleteFavoriteRequest extends AsyncJob {
    public static final String ITEM_IDS = "itemIds";

    public DeleteFavoriteRequest(String itemIds) {
        this.setMethod("com.taobao.alimama.favorite.deleteFavorite");
        this.put("itemIds", itemIds);
        this.put("type", 1L);
    }
}
