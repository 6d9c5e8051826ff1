/*
 * Creates a request whose URL is the given sourceId and whose options point at a fixed host, with
 * targetId handed to setup during configure. onReset is overridden to do nothing.
 */
package analytics;

public class SimbaRequest extends AsyncJob {
    String sourceId;
    String targetId;

    public SimbaRequest(String sourceId, String targetId) {
        this.sourceId = sourceId;
        this.targetId = targetId;
    }

    @Override
    protected void configure() {
        options = new RequestOptions();
        options.setHost("simba.taobao.com");
        setup(options, targetId);
    }

    @Override
    public String getUrl() {
        return sourceId;
    }

    @Override
    protected void onReset() {
    }
}
