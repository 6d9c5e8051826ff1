/*
 * Handles DownloadManager completion broadcasts by reading the finished download's row through
 * DownloadHelper. A successful download is acted on only if DownloadAppService still tracks its
 * source URL. In that case the local file is resolved, the package installer is opened on it, and
 * the task is removed. A failed download is removed without further action. Removal can stop the
 * service, and any exception is caught and printed.
 */
package com.hj.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import analytics.DownloadHelper;
import analytics.LogUtil;
import analytics.NetworkUtil2;

public class DownloadManagerBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				// 收到action 代表刚下载完一个app
				if ( DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) { 
					// -1 is the default when the extra is missing and is skipped just below.
					long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					LogUtil.logInfo("DownloadManagerBroadcastReceiver downloadId: " + downloadId + " is ACTION_DOWNLOAD_COMPLETE...");
					if( downloadId != -1 ){
						
						Cursor cursor = DownloadHelper.getInstance().queryDownload(context, downloadId);
						// Only the first row is read; a null or empty cursor ends handling.
						if(cursor != null && cursor.moveToFirst() ) { 
							int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
							switch(status){
							case DownloadManager.STATUS_SUCCESSFUL: // 如果下载状态为success
								LogUtil.logInfo("DownloadManagerBroadcastReceiver DownloadManager.STATUS_SUCCESSFUL");
								String downloadHttpUrl = cursor . getString ( cursor . getColumnIndex( DownloadManager.COLUMN_URI ) ) ; 
								// COLUMN_URI holds the requested URL, so downloads from other apps
								// or untracked URLs return here and their rows are left alone.
								boolean isDownloading = DownloadAppService.isDownloading(downloadHttpUrl);
								if (!isDownloading) { // other app send
									LogUtil.logInfo("DownloadManagerBroadcastReceiver flase downloadHttpUrl: " + downloadHttpUrl);
									return;
								}
								
								//下载成功的uri  查看下载的apk包文件
								String filenUri = cursor . getString ( cursor . getColumnIndex(  DownloadManager.COLUMN_LOCAL_URI ) ) ;
								// Each early return from here on leaves the task in
								// DownloadAppService's list, so the service keeps running.
								if( filenUri == null || filenUri.equals("") ) return;
								
								//下载的文件路径
								String filePath = NetworkUtil2.getFilePathFromUri(context, Uri.parse(filenUri));
								if( filePath == null || "".equals(filePath) ) return;
								File downloadFile = new File(filePath)  ;   	
								if( ! downloadFile.exists() ) return ;
								
								//启动安装下载包的界面
								final Uri uri = Uri.fromFile(downloadFile);
					            if (uri != null) {
					            	LogUtil.logInfo("DownloadManagerBroadcastReceiver start app install...");
									Intent appIntent = new Intent(Intent.ACTION_VIEW);
									appIntent.setDataAndType(uri,
										     "application/vnd.android.package-archive");
									// Needed because the activity is started from a receiver's
									// context, which has no task of its own.
									appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(appIntent);	
									
									// 清除掉DownloadAppService中的任务,之后，如果任务size为0.则会stopService
									DownloadAppService.removeDownloadTask(context, downloadId);
					            }
					            
								break; 
							// Other statuses such as pending, running or paused match no case and
							// change nothing.
							case DownloadManager . STATUS_FAILED : 
								LogUtil.logInfo("DownloadManagerBroadcastReceiver DownloadManager.STATUS_FAILED");
								// 清除掉DownloadAppService中的任务,之后，如果任务size为0.则会stopService
								DownloadAppService.removeDownloadTask(context, downloadId);
								break;
							}
						}
					}	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
