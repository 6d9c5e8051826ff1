/*
 * A sync response counts as failed only when its JSON is null. Any parsed object counts as
 * success, whatever its contents.
 */
package analytics;

import org.json.JSONObject;

public class SyncResponseWrapper extends ResponseWrapper {
  public SyncResponseWrapper(JSONObject json, RequestOptions options ){
    super(json, options);
  }

  @Override
  public boolean hasError() {
    return this.json == null;
  }  
}
