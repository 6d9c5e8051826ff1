/*
 * Builds an AsyncJob naming the add-favorite remote method, with the item id and type 1.
 */
package analytics;

public class AddFavoriteRequest extends AsyncJob {
    public AddFavoriteRequest(String itemId) {
        this.setMethod("com.taobao.alimama.favorite.addFavorite");
        this.put("itemId", itemId);
        this.put("type", 1L);
    }
}
