/*
 * Positive-button action of the install dialog: it sends the user to the download page through the
 * owner's openDownloadPage.
 */
package analytics;

import android.content.DialogInterface;

class InstallConfirmListener implements DialogInterface.OnClickListener {

  final WordSearchView owner;

  InstallConfirmListener(WordSearchView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.openDownloadPage(owner.dictActivity);
  }
}
