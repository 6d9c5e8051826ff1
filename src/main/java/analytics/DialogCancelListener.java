/*
 * Cancel-button handler for the no-Wi-Fi dialog; onClick does nothing, so no download starts.
 */
package analytics;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final DownloadClickListener parent;
	
	DialogCancelListener(DownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
