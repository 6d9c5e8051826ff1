package com.umeng.socialize.controller.async;

import android.os.Handler;
import android.util.Log;

/**
 * Runs a task's doInBackground on the worker thread and hands the result to onPostExecute on the
 * caller's thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class TaskRunnable implements Runnable {

    private final BackgroundTask task;
    private final Handler handler;

    TaskRunnable(BackgroundTask task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        final Object result;
        try {
            result = task.doInBackground();
        } catch (RuntimeException e) {
            // keep the shared worker thread alive; the task gets no result
            Log.e(SocializeController.TAG, "task failed: " + task.getClass().getSimpleName(), e);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.onPostExecute(result);
            }
        });
    }
}
