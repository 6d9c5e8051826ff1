/*
 * Click handler for the popup's detail view: closes the popup, then sends LOOKUP_MESSAGE to the
 * owner's handler, which opens the dictionary.
 */
package analytics;

import android.os.Message;
import android.view.View;

class DetailClickListener implements View.OnClickListener {

  final WordSearchView owner;

  DetailClickListener(WordSearchView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.popupWindow.dismiss();
    Message m = new Message();
    m.what = WordSearchView.LOOKUP_MESSAGE;
    owner.handler.sendMessage(m);
  }
}
