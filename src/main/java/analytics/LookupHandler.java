/*
 * Handles LOOKUP_MESSAGE on the thread that built the owning view. When selectedWord is non-null
 * and non-empty, it opens the dictionary for that word in currentLang; it ignores other codes.
 */
package analytics;

import android.os.Handler;
import android.os.Message;

class LookupHandler extends Handler {

  final WordSearchView owner;

  LookupHandler(WordSearchView owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    int what = msg.what;

    if (what == WordSearchView.LOOKUP_MESSAGE) {
      if (owner.selectedWord != null) {
        if (!owner.selectedWord.equals("")) {
          owner.openDictionary(owner.context, owner.selectedWord,
              owner.currentLang);
        }
      }
    }
  }
}
