/*
 * Forwards AsyncRequest results to onSuccess2 or onError2 only while the fragment is still added.
 * Once it is detached, results are dropped with no callback. The fragment given to the constructor
 * must be non-null, or the first result throws.
 */
package analytics;

import android.support.v4.app.Fragment;

public abstract class FragmentResultHandler extends AsyncRequest {
  private Fragment fragment;
  public FragmentResultHandler(Fragment frag) {
    fragment = frag;
  }

  public abstract void onSuccess2(int responseCode, ResponseWrapper wrapper);
  public abstract void onError2(int responseCode, ErrorInfo wrapper);

  @Override
  protected void onSuccess(int responseCode, ResponseWrapper wrapper) {
  if(fragment.isAdded()) {
    this.onSuccess2(responseCode, wrapper);
  }
  }

  @Override
  protected void onError(int responseCode, ErrorInfo wrapper) {
  if(fragment.isAdded()) {
    this.onError2(responseCode, wrapper);
  }
  }
  
}
