package analytics;

//把task交给service的executor去运行
class WorkerTask extends  TaskScheduler {
    final AbstractService trace;

    WorkerTask(AbstractService trace) {
        super();
        this.trace = trace;
    }

    /**
     * when the task do begin
     */
    @Override
    final protected void onStart() {
        //交给service的executor去运行runner
        trace.executor().execute(new WorkerRunnable(this));
    }

    @Override
    // if App call cancel,do stop
    protected void onStop() {
        // Cancellation is handed to the service.
        trace.doCancel();
    }
}
