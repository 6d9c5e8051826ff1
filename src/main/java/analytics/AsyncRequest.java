package analytics;

import android.os.AsyncTask;

/**
 * Runs an {@link AsyncJob} in an AsyncTask and reports its result through
 * {@link #onSuccess} or {@link #onError}.
 */
public abstract class AsyncRequest {


    /**
     * Values are in seconds: CACHE_HOUR is 3600 and CACHE_DAY is 86400.
     */
    public static final long CACHE_HOUR =  60 * 60;
    public static final long CACHE_DAY =  CACHE_HOUR * 24 ;
    public static final int DEFAULT_ERROR_CODE = -1;
    public static final int UNKNOWN_REQUEST_ID = -1;
    private AsyncRequestTask task;

    private ResponseWrapper lastResult;

    public static final int ERROR_CODE_CANCELLED = -50;

    class AsyncRequestTask extends AsyncTask<AsyncJob, Void, ResponseWrapper> {

        protected int requestId = UNKNOWN_REQUEST_ID;
        public AsyncRequestTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        protected void onPreExecute() {
            onTaskStart(requestId);
        }

        @Override
        protected ResponseWrapper doInBackground(AsyncJob... tasks) {

            return fetchResult(tasks);
        }

        @Override
        protected void onPostExecute(ResponseWrapper result) {

            deliverResult(result);
        }

        /**
         * Only the first job is performed and any further jobs are ignored. The execute methods
         * always pass exactly one.
         */
        protected ResponseWrapper fetchResult(AsyncJob... tasks) {

            return tasks[0].perform();
        }

        protected void deliverResult(ResponseWrapper result) {
            // A cancelled task reports neither success nor error. Cancellation is reported only
            // through onTaskCancelled.
            if (isCancelled()) {
                return;
            }

            // When a subclass returns true here, onSuccess and onError are both skipped, even for
            // a null result.
            if (onInterceptResult(requestId, result)) {
                return;
            }

            // A null result from the job gives an ErrorInfo built from null JSON, not from
            // toErrorJson.
            if (result == null)
            {
                // error
                onError(requestId, new ErrorInfo( null));
            }
            else if (result.isSuccess())
            {

                // success
                onSuccess(requestId, result);
            }
            else
            {
                // error
                onError(requestId, new ErrorInfo(toErrorJson(result.getMessage())));
            }
        }

        @Override
        protected void onCancelled() {
            onTaskCancelled(requestId);
            super.onCancelled();
        }
    }

    /**
     * to get the start task event
     * @param requestId id passed to execute
     */
    protected void onTaskStart(int requestId) {

    }

    protected boolean onInterceptResult(int requestId, ResponseWrapper result) {

        return false;
    }

    /**
     * to present the task have canceled
     * @param requestId id passed to execute
     */
    protected void onTaskCancelled(int requestId) {

    }

    /**
     * to process the success code result
     * @param requestId id passed to execute
     * @param result the successful result
     */
    protected abstract void onSuccess(int requestId, ResponseWrapper result);

    /**
     *  called when the job returned no result or a failed one
     * @param requestId id passed to execute
     * @param info error details
     */
    protected abstract void onError(int requestId, ErrorInfo info);

    /**
     * This replaces the previous task reference without cancelling that task, so isRunning and
     * cancel see only the newest one.
     */
    public void execute(AsyncJob job) {

        task = new AsyncRequestTask(UNKNOWN_REQUEST_ID);
        task.execute(job);
    }

    public void execute(AsyncJob job, int requestId) {

        task = new AsyncRequestTask(requestId);
        task.execute(job);
    }





    /**
     * PENDING counts as running so that a task that has not started yet can still be cancelled.
     */
    public boolean isRunning() {
        if (task != null) {
            return task.getStatus() == AsyncTask.Status.RUNNING
                    || task.getStatus() == AsyncTask.Status.PENDING;

        } else {

            return false;
        }
    }

    /**
     * The reference is always cleared, so isRunning is false afterwards even if the old task is
     * still finishing.
     */
    public void cancel() {

        if (task != null && isRunning()) {
            task.cancel(true);
        }

        task = null;
    }

    /**
     * Example: message "timeout" gives {"desc":"timeout","code":"-1"}. A null message gives an
     * empty desc, and code is always a string.
     */
    private static org.json.JSONObject toErrorJson(String message) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("desc", message == null ? "" : message);
            json.put("code", String.valueOf(DEFAULT_ERROR_CODE));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
