/*
 * A started service that receives a serializable list of download tasks, passes each new task to
 * DownloadHelper for download, and keeps every queued task in a static list. The completion
 * receiver reads and changes this list without a service instance. startDownload and
 * startDownloadWithTips build the start intent, and onStartCommand skips tasks whose URL is
 * already queued before enqueuing the rest. removeDownloadTask drops a finished task and stops the
 * service once the list is empty. onDestroy cancels whatever is still queued, and isDownloading
 * lets the receiver tell this service's downloads from others.
 */
package com.hj.download;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.hj.spread.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import analytics.AppInfoUtil;
import analytics.BitmapSaver;
import analytics.DownloadConfig;
import analytics.DownloadHelper;
import analytics.DownloadTask;
import analytics.LogUtil;
import analytics.NetworkUtil2;

public class DownloadAppService extends Service {
		
	public static final String EXTRA_DOWNLOAD_TASKS = "downloadtasks";
	public static final String EXTRA_IS_TIPS = "istips";

	/**
	 * Static so the static helpers and the receiver can reach it. It is recreated empty in
	 * onCreate, so it stays null until the service is first created, which the static helpers
	 * check for.
	 */
	private static List<DownloadTask> downloadTasks;

	public static void startDownload(Context context, ArrayList<DownloadTask> downloadTasks){
		startDownloadWithTips(context, downloadTasks, true);
	}
	
	/**
	 * Tasks travel as a Serializable extra. startDownload always passes true, so a toast is shown
	 * when anything starts.
	 */
	public static void startDownloadWithTips(Context context, ArrayList<DownloadTask> downloadTasks, boolean isShowTips){
		Intent mIntent = new Intent();
		mIntent.putExtra(EXTRA_DOWNLOAD_TASKS, downloadTasks);
		mIntent.putExtra(EXTRA_IS_TIPS, isShowTips);
		mIntent.setClass(context, DownloadAppService.class);
		context.startService(mIntent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadTasks = new ArrayList<DownloadTask>();
		LogUtil.logInfo("DownloadAppService onCreate...");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent or no network the whole body is skipped, so the service neither
		// enqueues anything nor stops itself on this call.
		if(intent != null && NetworkUtil2.isNetworkAvailable(this)){
			ArrayList<DownloadTask> downloadTasks = null;
			boolean isShowTips = false;
			// A failed cast or deserialization leaves downloadTasks null, and the loop below is
			// then skipped.
			try {
				// 获取传递过来的下载任务
				downloadTasks = (ArrayList<DownloadTask>) intent.getSerializableExtra(EXTRA_DOWNLOAD_TASKS);
				isShowTips = intent.getBooleanExtra(EXTRA_IS_TIPS, false);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.logInfo("DownloadAppService onStartCommand... getSerializableExtra error... downloadTasks is :" + downloadTasks);
			}
			// 如果有下载任务，则先检查当前任务是否已经本service已经在下载，如果有，则不再次添加
			if(downloadTasks != null){
				// Set when at least one task is either already queued or newly enqueued; it alone
				// decides the toast.
				boolean isAny = false;
				for (DownloadTask task : downloadTasks) {
					if(task.getUrl() != null && !task.getUrl().equals("")){
						// Only tasks whose hidden flag is set are handled; all others are ignored
						// without any log.
						if(task.isHidden()){
							boolean isSame = false; 
							String httpurl = task.getUrl(); 
							 
							// Duplicates are found by exact URL against the static list, so
							// resending a URL that is still queued counts as started but enqueues
							// nothing.
							for (DownloadTask tmp : DownloadAppService.downloadTasks) { 
								if(tmp.getUrl() != null && tmp.getUrl().equals(httpurl)){ 
									isSame = true; 
									isAny = true; 
									break; 
								} 
							}  
							if(!isSame){
	                            // The copy carries only title, hidden flag and URL, so its
	                            // download id is unset until enqueueDownload stores the one
	                            // DownloadHelper returns.
	                            DownloadTask task1 = new DownloadTask();
	                            task1.setTitle(task.getTitle());
	                            task1.setHidden(task.isHidden());
	                            task1.setUrl(task.getUrl());

								boolean enqueueWifiResult = enqueueDownload(task1); 
								if(enqueueWifiResult){
									isAny = true;
								}
							}
						}
					}  
				}  
	 
				// 只要有一个下载成功，就弹出已经开始下载的toast 
				if(isAny && isShowTips){ 
					Toast.makeText(this, R.string.download_service_start_toast, Toast.LENGTH_SHORT).show();
				} 
			}
			LogUtil.logInfo("DownloadAppService onStartCommand... sDownloadTasks: " + DownloadAppService.downloadTasks.size());
			// 如果里面没有任务，则直接结束服务
			if(DownloadAppService.downloadTasks == null || DownloadAppService.downloadTasks.size() == 0){
				DownloadAppService.this.stopSelf(); // 主动关闭service 
			}  
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/** 
	 * 关闭service的时候，移除并取消sDownloadTasks中所有的任务 
	 */  
	@Override
	public void onDestroy() {
		super.onDestroy();  
		// Stopping the service therefore cancels any download still in progress, not just the
		// bookkeeping.
		cancelAllDownloads();
		LogUtil.logInfo("DownloadAppService onDestroy...");
	}
	
	/**
	 * The task is listed before enqueuing and removed again if DownloadHelper returns -1; on
	 * success the returned id is stored on it. The target is the external storage root plus
	 * DOWNLOAD_ROOT_DIR, the app dir name and the URL's last path segment. If storage is
	 * unavailable, a step throws, or no file name can be taken, sdcardUri stays null and
	 * DownloadHelper is still called with null.
	 */
	@TargetApi(11)
	private boolean enqueueDownload(DownloadTask task) { 
		downloadTasks.add(task);
		
		Uri sdcardUri  = null; 
		try {
			if(task != null && !task.getUrl().equals("") ){   
				
				//创建目录
				String appName = AppInfoUtil.getAppDirName(this);
				String localRelativeFilePath = DownloadConfig.DOWNLOAD_ROOT_DIR + appName;
				File sdcardFile =  new File(Environment.getExternalStorageDirectory()  ,  localRelativeFilePath);
				if( BitmapSaver.isSdCardAvailable() && !sdcardFile.exists()){
					sdcardFile.mkdirs();
				}
				
				//创建具体文件
				int startIndex = task.getUrl().lastIndexOf("/") +1;
				if( startIndex > 0 && startIndex < task.getUrl().length()){
					String fileName = task.getUrl().substring(startIndex);
					localRelativeFilePath = localRelativeFilePath + File.separator + fileName;
					sdcardFile =  new File(Environment.getExternalStorageDirectory()  ,  localRelativeFilePath);
					
					//如果已经存在， 先删除
					if( BitmapSaver.isSdCardAvailable() && sdcardFile.exists() ) {
						LogUtil.logInfo("sdcardFile exists,delete: " +  localRelativeFilePath);
						sdcardFile.delete()  ;
					}
					if( BitmapSaver.isSdCardAvailable() && !sdcardFile.exists()){
						sdcardUri = Uri . fromFile ( sdcardFile ) ; 
						LogUtil.logInfo("sdcardUri: " + sdcardUri);
					} 
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
			sdcardUri = null;
		}

		long downloadId = DownloadHelper.getInstance().enqueueDownload(this, task, sdcardUri);
		if(downloadId != -1){
			task.setDownloadId(downloadId);
			return true;
		}else{
			downloadTasks.remove(task);
		}
		return false;
	}  

	/**
	 * Iterates a copy because the loop removes from the list; each task's stored id is cancelled
	 * through DownloadHelper.
	 */
	private void cancelAllDownloads() { 
		if (downloadTasks == null) {
			return;
		}
		// 遍历副本，避免在遍历时修改列表
		for(DownloadTask task : new ArrayList<DownloadTask>(downloadTasks)){
			downloadTasks.remove(task);
			DownloadHelper.getInstance().cancelDownload(this, task.getDownloadId());
		}
	}
	
	/**
	 * Removes at most the first task with this id and breaks right after, so iteration never
	 * continues over the changed list. When the list ends up empty, stopService triggers
	 * onDestroy, whose cancel loop then finds nothing.
	 */
	public static void removeDownloadTask(Context mContext, long downloadId){
		if (downloadTasks == null) {
			return;
		}
		// 移除任务
		for(DownloadTask task : downloadTasks){
			if(task != null){
				if(task.getDownloadId() == downloadId){
					downloadTasks.remove(task);
					break;
				}
			}
		}
		LogUtil.logInfo("sDownloadTasks size: " + downloadTasks.size());
		if(downloadTasks == null || downloadTasks.size() == 0){
			// 如果大小为0，主动stopService
			Intent intent = new Intent();
			intent.setClass(mContext, DownloadAppService.class);
			mContext.stopService(intent);
		}
	}
	
	/**
	 * Exact string match against queued task URLs; false before the service has ever been created.
	 */
	public static boolean isDownloading(String url){
		if(url == null || downloadTasks == null){
			return false;
		}
		boolean result = false;
		for (DownloadTask task : downloadTasks) {
			if (task != null) {
				if (url.equals(task.getUrl())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	

	
}
