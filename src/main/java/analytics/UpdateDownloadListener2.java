/*
 * Handles a dialog button press by dismissing the dialog and acting for the version the
 * VersionCheckTask found. It either opens a package file that was already downloaded or starts
 * downloading downloadUrl through the activity's app helper. Downloads are keyed by "UPDATE" plus
 * currentVersion, so an earlier finished download for the same version is reused.
 */
package analytics;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.hj.cet4.R;
import com.hj.cet4.ui.MainActivity;

import java.io.File;

public class UpdateDownloadListener2 implements DialogInterface.OnClickListener {
    final MainActivity.VersionCheckTask parent;

    public UpdateDownloadListener2(MainActivity.VersionCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String saveFolder;
        // Without external storage, the folder falls back to the system download cache directory
        // plus the app name.
        if (StorageUtil.isExternalStorageAvailable()) {
            saveFolder = "HJApp/" + parent.activity.getResources().getString(R.string.app_name);
        } else {
            saveFolder = Environment.getDownloadCacheDirectory().getPath() + "/" + parent.activity.getResources().getString(R.string.app_name);
        }
        String identifier = "UPDATE" + parent.currentVersion;
        DownloadStore.DownloadInfo downloadInfo = parent.activity.getAppHelper().getDownloadInfo(identifier);
        // Only an entry with status 8 whose file still exists is opened. A missing entry, any
        // other status, or a deleted file all lead to a fresh download.
        if (downloadInfo != null && downloadInfo.status == 8L) {
            File file = new File(downloadInfo.filePath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(downloadInfo.filePath)), "application/vnd.android.package-archive");
                MainActivity.getContext(parent.activity).startActivity(intent);
            } else {
                parent.activity.getAppHelper().download(identifier, parent.downloadUrl, saveFolder, true, parent.activity.getResources().getString(R.string.app_name) + "更新程序");
            }
        } else {
            parent.activity.getAppHelper().download(identifier, parent.downloadUrl, saveFolder, true, parent.activity.getResources().getString(R.string.app_name) + "更新程序");
        }
    }
}
