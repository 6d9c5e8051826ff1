/*
 * Handles the app's download broadcasts through the shared DownloadTaskManager for this package.
 * On a completion broadcast it looks up the download record by the uid extra. When that record's
 * status is 8 and the uid starts with UPDATE, it opens the downloaded file in the package
 * installer. The notification-click broadcast is matched but does nothing.
 */
package com.hj.cet4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import analytics.DownloadStore;
import analytics.DownloadTaskManager;

public class DownloadNotifyRecevier extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.e("DownloadNotifyReceiver", intent.getAction().toString());
		DownloadTaskManager downloadManager = DownloadTaskManager.getInstance(context, "com.hj.cet4");
		if (intent.getAction().equals(
				"android.intent.action.hj.download.complete.v2"))
		{
			String uid = intent
					.getStringExtra("extra_click_download_uid");
			DownloadStore.DownloadInfo info = downloadManager.getDownloadInfo(uid);
			if (null != info && info.status == 8)
			{
				// Only update downloads are handed to the installer; other finished downloads are
				// just logged.
				if (uid.startsWith("UPDATE"))
				{
					Intent update = new Intent(Intent.ACTION_VIEW);
					update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// FLAG_ACTIVITY_NEW_TASK is set above because a receiver's context is not an
					// activity.
					update.setDataAndType(Uri.fromFile(new File(info.filePath)),
							"application/vnd.android.package-archive");
					context.startActivity(update);
				} else
				{
					Log.e("downloadTest", "3");
				}
			} else
			{
				// Reached when no record exists for the uid, so info prints as null, and for any
				// status other than 8.
				Log.e("status---->", "" + info);
			}
		} else if (intent.getAction().equals(
				"android.intent.action.hj.notify.click.v2"))
		{
		}
	}

}
