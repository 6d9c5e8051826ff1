/*
 * Handles a dialog button click by closing the dialog, and leaves the list fragment untouched.
 */
package analytics;

import android.content.DialogInterface;

import com.taobao.munion.ewall.ui.fragments.FavListCommonFragment;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    final FavListCommonFragment fragment;

    public DialogDismissListener(FavListCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so positive, negative and neutral buttons all just
        // dismiss.
        dialog.dismiss();
    }
}
