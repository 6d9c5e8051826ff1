/*
 * Builds an AsyncJob that calls the getSecret method with no parameters.
 */
package analytics;

public class GetSecretRequest extends AsyncJob {

    public GetSecretRequest() {
        this.setMethod("com.taobao.alimama.favorite.getSecret");
    }
}
