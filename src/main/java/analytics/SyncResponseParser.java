/*
 * Turns a response body into a SyncResponseWrapper built from the parsed JSON and this job's
 * lastResult. It returns null after logging when the body is not valid JSON.
 */
package analytics;

import org.json.JSONObject;

public class SyncResponseParser extends AsyncJob{
  
  public SyncResponseParser(){
  }
  
  @Override
  protected void init(){
    
  }

  @Override
  public Object parse(byte[] responseBytes) {
    
    // Decodes with the platform's default charset, so non-ASCII text depends on the device's
    // setting.
    String jsonBlock = new String(responseBytes);
    try {
      JSONObject json = new JSONObject(jsonBlock);
      return new SyncResponseWrapper(json, this.lastResult);

    } catch (Exception e) {   
      Logger.logError("syncPaser exception " + e.toString());
    }
    return null;
  }

  @Override
  public String getUrl() {
    return com.umeng.newxp.net.h.e[0];
  }

}
