/*
 * Runs an AdWorker on its own thread, always calling initialize before process.
 */
package analytics;

class AdWorkerThread extends Thread
{
    final AdWorker service;

    AdWorkerThread(AdWorker service)
    {
        this.service = service;
    }

    public void run()
    {
        service.initialize();
        service.process();
    }

    
}
