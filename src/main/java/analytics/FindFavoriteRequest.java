/*
 * Builds a find-favorite AsyncJob in two forms: one from a single item id with isSync fixed at -1,
 * and one that also carries a page number and a caller-given isSync. Both forms add type 1 and the
 * current image size from ImageSize.
 */
package analytics;

public class FindFavoriteRequest extends AsyncJob {

    public FindFavoriteRequest(String itemId) {
        this.setMethod("com.taobao.alimama.favorite.findFavorite");

        this.put("itemId", itemId);
        this.put("type", 1L);
        this.put("isSync", -1L);
        this.put("imageSize", ImageSize.getImageSize());
    }

    public FindFavoriteRequest(String realUrl, int toPage, int isSync) {
        this.setMethod("com.taobao.alimama.favorite.findFavorite");
        this.put("itemId", realUrl);
        this.put("toPage", toPage);
        this.put("isSync", isSync);
        this.put("type", 1L);
        this.put("imageSize", ImageSize.getImageSize());
    }

}
