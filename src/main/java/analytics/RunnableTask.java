package analytics;

import android.os.AsyncTask;

/**
 * A simple {@link AsyncTask} that runs the given {@link Runnable} on a
 * background thread.
 */
class RunnableTask extends AsyncTask<Object, Object, Object> {
    /**
     * Runs a runnable in the background with no follow-up work on the UI thread.
     */
    private final Runnable task;

    RunnableTask(Runnable runnable) {
        task = runnable;
    }
    
    protected Object doInBackground(Object params[]) {
        task.run();
        return null;
    }

    /**
     * Intentionally empty, because RunnableTask has nothing to deliver.
     */
    protected void onPostExecute(Object obj) {
    }
}
