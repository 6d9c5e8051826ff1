/*
 * Runs subclass work on one shared background HandlerThread of background priority, started once
 * when the class loads. execute calls onPreExecute synchronously on the caller's thread, then
 * posts a TaskRunnable holding this task and a handler for the caller's looper.
 */
package com.umeng.socialize.controller.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * 异步任务类
 */
public abstract class BackgroundTask<Result> {
    private static final HandlerThread HT = new HandlerThread(SocializeController.class.getName(), Process.THREAD_PRIORITY_BACKGROUND);
    static {
        HT.start();
    }

    public abstract Result doInBackground();

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }
    
    public final BackgroundTask<Result> execute() {
    	// The caller's thread must have a Looper, such as the main thread, to give this handler a
    	// queue.
    	final Handler uiH = new Handler(Looper.myLooper());
    	final Handler ht = new Handler(HT.getLooper());
    	onPreExecute();
    	ht.post(new TaskRunnable(this, uiH));
    	return this;
    }
}
