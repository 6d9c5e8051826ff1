/*
 * Runs each submitted command on its own thread from NamedThread.create, named after the service's
 * name, instead of queueing commands on shared threads.
 */
package analytics;

import java.util.concurrent.Executor;

class ThreadExecutor implements Executor {
    final AbstractService client;

    ThreadExecutor(AbstractService service) {
        client = service;
    }

    @Override
    public void execute(final Runnable command) {
        NamedThread.create(client.getServiceName(), command).start();
    }
}
