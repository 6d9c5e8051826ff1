/*
 * Runs when the owner's popup closes and calls dismiss() on the owner's current popup window.
 */
package analytics;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

  final WordSearchView owner;

  PopupDismissListener(WordSearchView owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss() {
    owner.popupWindow.dismiss();
  }

}
