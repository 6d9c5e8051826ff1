package analytics;

import android.os.AsyncTask;

/**
 * Task that first runs a {@link Runnable} on the background thread, followed
 * by a {@link Runnable} callback on the UI thread.
 */
class RunnableCallbackTask extends AsyncTask<Object, Object, Object> {

    /**
     * Runs task in the background, then callback on the UI thread.
     */
    private final Runnable task;
    private final Runnable callback;

    RunnableCallbackTask(Runnable task, Runnable callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] notUsed) {
        // If task throws, onPostExecute is not reached and the callback never runs.
        task.run();
        return null;
    }

    @Override
    protected void onPostExecute(Object notused) {
        callback.run();
    }
}
