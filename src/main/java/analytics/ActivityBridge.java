/*
 * Declares what an activity-side object exposes: permission checks, name and tag, event dispatch,
 * reading and restoring bundles, result codes, activity results and teardown. Implementations
 * supply all of the behavior.
 */
package analytics;

import android.content.Intent;
import android.os.Bundle;

public interface ActivityBridge {
  
  public boolean hasPermission(String permName);
  public String getName();
  public String getTag();
  public void dispatchEvent(String event);
  public Bundle fetchBundle(String extra);
  public void restoreState(Bundle bundle);
  public void setResultCode(int result);
  public void handleResult(int requestCode, int resultCode,  Intent data);
  public void onActivityResult(int requestCode, int resultCode, Intent data);
  public void onDestroy();
}
