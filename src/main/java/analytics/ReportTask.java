/*
 * Runnable that forwards run() to owner.parent.target.execute() on whichever thread runs it.
 */
package analytics;

class ReportTask implements Runnable {

    final TaskHost owner;

    ReportTask(TaskHost host) {
        this.owner = host;
    }

    @Override
    public void run() {
        owner.parent.target.execute();
    }

}
