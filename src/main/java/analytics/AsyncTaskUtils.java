package analytics;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Simple utility class for dealing with {@link AsyncTask} across API versions.
 */
public class AsyncTaskUtils {

    /**
     * Execute the given {@link Runnable} as a {@link AsyncTask}, choosing the correct execute mode
     * based on the current device's Android version.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void runOnBackground(Runnable runner) {
        // The static AsyncTask.execute(Runnable) exists only from API 11 onward. Older versions
        // wrap the runnable in a RunnableTask instead.
        if (Platform.isAtLeast11()) {
            AsyncTask.execute(runner);
        } else {
            new RunnableTask(runner).execute();
        }
    }

    /**
     * Execute the given {@link Runnable} as a {@link AsyncTask} serial callback, executed only
     * after the given task has finished running.
     */
    public static void runThenCallback(Runnable runner, Runnable callback) {
        // The callback runs on the UI thread, and only after the runner returns normally.
        new RunnableCallbackTask(runner, callback).execute();
    }

    public static void runTask(BackgroundTask task) {
        task.start();
    }

    /**
     * process runs in the background and deliverResult runs on the UI thread. Only the
     * constructor's input is passed; execute-time arguments other than the first are ignored.
     */
    public abstract static class BackgroundTask<Input, Output> extends AsyncTask<Input, Object, Output> {

        public BackgroundTask(Input input) {
            this.input = input;
        }

        @Override
        protected final Output doInBackground(Input... input) {
            return process(input[0]);
        }

        @Override
        protected final void onPostExecute(Output result) {
            deliverResult(result);
        }

        protected abstract Output process(Input input);

        protected abstract void deliverResult(Output output);

        /**
         * An AsyncTask can execute only once, so calling start a second time throws.
         */
        public void start() {
            execute(input);
        }

        private Input input;
    }
}
